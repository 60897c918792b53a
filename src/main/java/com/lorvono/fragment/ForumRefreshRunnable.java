package com.lorvono.fragment;

class ForumRefreshRunnable implements Runnable {
    final ProgramFragment owner;

    ForumRefreshRunnable(ProgramFragment p) {
    	owner = p;
    }

    public void run() {
    	ProgramFragment.isRefreshing = true;
    	owner.scrollCount = 0;
		owner.loadData();
		owner.listView.stopRefresh();
    }
}
