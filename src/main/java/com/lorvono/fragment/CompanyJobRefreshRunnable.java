package com.lorvono.fragment;

class CompanyJobRefreshRunnable implements Runnable {
	final CompanyRecordListFragment fragment;

	CompanyJobRefreshRunnable(CompanyRecordListFragment companyJobFragment) {
		fragment = companyJobFragment;
	}

	@Override
	public void run() {
		CompanyRecordListFragment.refreshing = true;
		fragment.page = 0;
		fragment.loadData();
		fragment.listView.stopRefresh();
	}
}
