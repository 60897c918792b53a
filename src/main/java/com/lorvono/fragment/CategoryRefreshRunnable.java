/*
 * Runs after onRefresh's two-second delay: it sets the static refreshing flag, resets page to 0,
 * reloads and ends the list's pull-refresh state.
 */
package com.lorvono.fragment;

class CategoryRefreshRunnable implements Runnable{
	final GongqiuCategoryFragment owner;
	CategoryRefreshRunnable(GongqiuCategoryFragment owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		GongqiuCategoryFragment.refreshing = true;
		owner.isLoadingMore = false;
		owner.page = 0;
		owner.loadForums();

		owner.listView.stopRefresh();
	}
	
}
