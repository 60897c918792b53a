package com.lorvono.fragment;

class CompanyJobLoadMoreRunnable implements Runnable {
	final CompanyRecordListFragment publishFragment;

	CompanyJobLoadMoreRunnable(CompanyRecordListFragment companyJobFragment) {
		publishFragment = companyJobFragment;
	}

	@Override
	public void run() {
		publishFragment.loadingMore = true;
		publishFragment.page = publishFragment.page + 1;
		publishFragment.loadData();
		publishFragment.listView.stopLoadMore();
	}
}
