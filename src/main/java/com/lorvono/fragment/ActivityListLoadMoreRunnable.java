/*
 * Runs after the footer pull delay. It marks a load as pending, advances pageNo, starts loading
 * and then ends the footer animation straight away.
 */
package com.lorvono.fragment;

class ActivityListLoadMoreRunnable implements Runnable {
    final ActivityListFragment fragment;

    ActivityListLoadMoreRunnable(ActivityListFragment acivitylistfragment)
    {
        super();
        fragment = acivitylistfragment;
    }

    @Override
    public void run()
    {
        fragment.loadingMore = true;
        ActivityListFragment current = fragment;
        current.pageNo = current.pageNo + 1;
        fragment.loadItems();
        fragment.refreshView.loadMoreComplete();
    }
}
