package com.lorvono.fragment;

/**
 * Reloads page 0 of the current category.
 */
class RefreshRunnable implements Runnable {
	final HomeFragment fragment;

	RefreshRunnable(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	@Override
	public void run() {
		HomeFragment.isRefreshing = true;
		fragment.page = 0;
		fragment.loadNews();
		// The refresh indicator stops as soon as the task starts, not when its data arrives.
		fragment.listView.stopRefresh();
	}
}
