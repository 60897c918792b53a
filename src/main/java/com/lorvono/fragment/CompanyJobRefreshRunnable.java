package com.lorvono.fragment;

class CompanyJobRefreshRunnable implements Runnable {
	final CompanyRecordListFragment publishFragment;

	CompanyJobRefreshRunnable(CompanyRecordListFragment companyJobFragment) {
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
