/*
 * Delayed refresh step posted by NewsFragment.onRefresh. It sets the shared refreshing flag,
 * resets to page 0 and reloads, so rows are overwritten in place.
 */
package com.lorvono.fragment;

class NewsPageRefreshRunnable implements Runnable {
	final NewsFragment fragment;

	NewsPageRefreshRunnable(NewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {

		fragment.refreshing = true;
		fragment.pageNumber = 0;
		fragment.loadData();
		fragment.listView.stopRefresh();

	}

}
