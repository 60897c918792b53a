package com.lorvono.fragment;

class RefreshRunnable2 implements Runnable {
	final CompanyRecordListFragment publishFragment;

	RefreshRunnable2(CompanyRecordListFragment companyJobFragment) {
		publishFragment = companyJobFragment;
	}

	@Override
	public void run() {
		CompanyRecordListFragment.refreshing = true;
		publishFragment.page = 0;
		publishFragment.loadData();
		publishFragment.listView.stopRefresh();
	}
}
