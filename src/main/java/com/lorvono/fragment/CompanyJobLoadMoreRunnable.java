package com.lorvono.fragment;

class CompanyJobLoadMoreRunnable implements Runnable {
	final CompanyRecordListFragment fragment;

	CompanyJobLoadMoreRunnable(CompanyRecordListFragment companyJobFragment) {
		fragment = companyJobFragment;
	}

	@Override
	public void run() {
		fragment.loadingMore = true;
		fragment.page = fragment.page + 1;
		fragment.loadData();
		fragment.listView.stopLoadMore();
	}
}
