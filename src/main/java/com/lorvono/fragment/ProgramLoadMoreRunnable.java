/*
 * Advances ProgramFragment to the next page and reloads, setting hasNoMoreNext so that
 * ForumListTask restores the scroll position.
 */
package com.lorvono.fragment;

class ProgramLoadMoreRunnable implements Runnable {
    final ProgramFragment owner;
    ProgramLoadMoreRunnable(ProgramFragment p) {
        owner = p;
    }

    public void run()
    {
    	owner.hasNoMoreNext = true;
    	owner.scrollCount = 1 + owner.scrollCount;
    	owner.loadData();
    	owner.listView.stopLoadMore();
    }
}
