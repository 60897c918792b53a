/*
 * Requests the next page for one of two fragments; the constructor used leaves exactly one of the
 * two fields non-null. run sets the loading flag, raises the page number, starts the load and
 * stops the list's load-more indicator.
 */
package com.lorvono.fragment;

/**
 * 加载更多任务
 *
 */
class LoadMoreRunnable implements Runnable {
	final GoodsDetailsFragment fragment;
	final HomeFragment homeFragment;
	
	LoadMoreRunnable(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
		this.homeFragment = null;
	}

	LoadMoreRunnable(HomeFragment newsfragment) {
		fragment = null;
		homeFragment = newsfragment;
	}
	
	public void run() {
		if (homeFragment != null) {
			homeFragment.isLoadingMore = true;
			// Incremented before loadNews so HomeNewsTask sends the new page number.
			homeFragment.page = 1 + homeFragment.page;
			homeFragment.loadNews();
			homeFragment.listView.stopLoadMore();
			return;
		}
		this.fragment.loadingMore = true;
		this.fragment.pageIndex++;
		this.fragment.loadRelatedNews();
		this.fragment.newsList.stopLoadMore();
	}
}
