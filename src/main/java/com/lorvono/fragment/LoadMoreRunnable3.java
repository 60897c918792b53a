package com.lorvono.fragment;

class LoadMoreRunnable3 implements Runnable {
	final CompanyJobFragment publishFragment;

	LoadMoreRunnable3(CompanyJobFragment companyJobFragment) {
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
