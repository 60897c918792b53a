package com.lorvono.fragment;

/**
 * Moves to the next page. An empty page is not undone, so later loads keep counting up.
 */
class LoadMoreRunnable6 implements Runnable {
	final NewsFragment fragment;

	LoadMoreRunnable6(NewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadingMore = true;
		fragment.pageNumber = fragment.pageNumber + 1;
		fragment.loadData();
		// Stops the footer indicator before the load finishes.
		fragment.listView.stopLoadMore();

	}

}
