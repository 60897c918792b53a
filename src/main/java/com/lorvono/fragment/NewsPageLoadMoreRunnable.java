/*
 * Delayed load-more step posted by NewsFragment.onLoadMore. It marks loading, moves to the next
 * page (for example 0 becomes 1), reloads, and ends the list's load-more indicator.
 */
package com.lorvono.fragment;

class NewsPageLoadMoreRunnable implements Runnable {
	final NewsFragment fragment;

	NewsPageLoadMoreRunnable(NewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadingMore = true;
		fragment.pageNumber = fragment.pageNumber + 1;
		fragment.loadData();
		fragment.listView.stopLoadMore();

	}

}
