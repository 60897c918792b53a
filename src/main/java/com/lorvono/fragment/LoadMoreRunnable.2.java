package com.lorvono.fragment;

/**
 * Requests the next page; page keeps rising on each load-more.
 */
class LoadMoreRunnable implements Runnable {
	final HomeFragment fragment;

	LoadMoreRunnable(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	@Override
	public void run() {
		fragment.isLoadingMore = true;
		HomeFragment homeFragment = fragment;
		// Incremented before loadNews so NewsTask sends the new page number.
		homeFragment.page = 1 + homeFragment.page;
		fragment.loadNews();
		fragment.listView.stopLoadMore();
	}

}
