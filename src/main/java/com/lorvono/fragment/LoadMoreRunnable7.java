package com.lorvono.fragment;

/**
 * Delayed load-more action: asks for the next page.
 */
class LoadMoreRunnable7 implements Runnable{
	final CategoryFragment owner;
	LoadMoreRunnable7(CategoryFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void run() {
		CategoryFragment.refreshing = false;
		owner.isLoadingMore = true;
		owner.page++;
		owner.loadForums();

		// Called right after the load starts, not after it finishes.
		owner.listView.stopLoadMore();
	}
}
