package com.lorvono.fragment;

class ForumLoadMoreRunnable implements Runnable {
    final ProgramFragment owner;
    ForumLoadMoreRunnable(ProgramFragment p) {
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
