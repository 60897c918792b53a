package com.lorvono.fragment;

class LoadMoreRunnable3 implements Runnable {
	final CompanyRecordListFragment publishFragment;

	LoadMoreRunnable3(CompanyRecordListFragment companyJobFragment) {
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
