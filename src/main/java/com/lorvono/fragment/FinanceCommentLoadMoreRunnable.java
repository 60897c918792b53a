/*
 * Loads the next comment page: it raises owner.pageIndex by one, starts a FinanceCommentLoadTask
 * and ends the list's load-more state.
 */
package com.lorvono.fragment;

class FinanceCommentLoadMoreRunnable implements Runnable {

    final FinanceCommentFragment owner;
    FinanceCommentLoadMoreRunnable(FinanceCommentFragment commentFragment) {
        owner = commentFragment;
    }

    public void run()
    {
    	owner.pageIndex = 1 + owner.pageIndex;
    	new FinanceCommentLoadTask(owner).execute(new Void[0]);
    	owner.listView.stopLoadMore();
    }
}
