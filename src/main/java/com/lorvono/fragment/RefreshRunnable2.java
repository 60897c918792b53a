package com.lorvono.fragment;

class RefreshRunnable2 implements Runnable {
	final CompanyJobFragment publishFragment;

	RefreshRunnable2(CompanyJobFragment companyJobFragment) {
		publishFragment = companyJobFragment;
	}

	@Override
	public void run() {
		CompanyJobFragment.refreshing = true;
		publishFragment.page = 0;
		publishFragment.loadData();
		publishFragment.listView.stopRefresh();
	}
}
