/*
 * Runs after onLoadMore's two-second delay: it clears refreshing, marks a load-more, moves page on
 * by one, reloads and ends the list's load-more state.
 */
package com.lorvono.fragment;

class CategoryLoadMoreRunnable implements Runnable{
	final GongqiuCategoryFragment owner;
	CategoryLoadMoreRunnable(GongqiuCategoryFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void run() {
		GongqiuCategoryFragment.refreshing = false;
		owner.isLoadingMore = true;
		owner.page++;
		owner.loadForums();

		owner.listView.stopLoadMore();
	}
}
