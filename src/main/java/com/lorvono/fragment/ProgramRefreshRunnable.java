/*
 * Restarts ProgramFragment at page 0 with isRefreshing set, reloads, then stops the pull-refresh
 * header.
 */
package com.lorvono.fragment;

class ProgramRefreshRunnable implements Runnable {
    final ProgramFragment owner;

    ProgramRefreshRunnable(ProgramFragment p) {
    	owner = p;
    }

    public void run() {
    	ProgramFragment.isRefreshing = true;
    	owner.scrollCount = 0;
		owner.loadData();
		owner.listView.stopRefresh();
    }
}
