/*
 * Posted by onRefresh to reset page to 0, clear loadingMore, reload the first page and call
 * stopRefresh.
 */
package com.lorvono.fragment;

class FinanceListRefreshRunnable implements Runnable {
	final FinanceListFragment owner;

	FinanceListRefreshRunnable(FinanceListFragment financeListFragment) {
		owner = financeListFragment;
	}
	public void run() {
		FinanceListFragment.refreshing = true;
		owner.loadingMore = false;
		owner.page = 0;
		owner.loadData();
		owner.listView.stopRefresh();
	}
}
