/*
 * Performs a delayed pull-to-refresh for either a ProgramListFragment or a HomeFragment, whichever
 * constructor set. It resets to page 0, reloads and stops the refresh indicator.
 */
package com.lorvono.fragment;

class RefreshRunnable implements Runnable {
	final ProgramListFragment fragment;
	final HomeFragment homeFragment;
	
	RefreshRunnable(ProgramListFragment fragment) {
		this.fragment = fragment;
		this.homeFragment = null;
	}

	RefreshRunnable(HomeFragment newsfragment) {
		fragment = null;
		homeFragment = newsfragment;
	}
	
	@Override
	public void run() {
		if (homeFragment != null) {
			HomeFragment.isRefreshing = true;
			homeFragment.page = 0;
			homeFragment.loadNews();
			homeFragment.listView.stopRefresh();
			return;
		}
		fragment.refreshing = true;
		fragment.page = 0;
		// Cleared in place so the adapter, which holds this same list, shows only the reloaded
		// page.
		fragment.dataList.clear();
		fragment.loadData();
		fragment.listView.stopRefresh();
	}
}
