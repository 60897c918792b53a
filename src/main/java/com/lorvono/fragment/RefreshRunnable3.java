package com.lorvono.fragment;

class RefreshRunnable3 implements Runnable {
	final FinanceListFragment owner;

	RefreshRunnable3(FinanceListFragment financeListFragment) {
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
