/*
 * Reloads GoodsDetailsFragment's list from the start: it sets refreshing, resets pageIndex to 0,
 * empties dataList, loads again and stops the pull-refresh indicator.
 */
package com.lorvono.fragment;

class ReloadRunnable implements Runnable {
	final GoodsDetailsFragment fragment;
	
	ReloadRunnable(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		this.fragment.refreshing = true;
		this.fragment.pageIndex = 0;
		this.fragment.dataList.clear();
		this.fragment.loadRelatedNews();
		this.fragment.newsList.stopRefresh();
	}
}
