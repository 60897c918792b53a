/*
 * Fetches the next page of records: it marks the fragment as loading more, increments the page,
 * calls loadData, then stops the list's load-more indicator.
 */
package com.lorvono.fragment;

class CompanyRecordListLoadMoreRunnable implements Runnable {
	final CompanyRecordListFragment fragment;

	CompanyRecordListLoadMoreRunnable(CompanyRecordListFragment recordListFragment) {
		fragment = recordListFragment;
	}

	@Override
	public void run() {
		fragment.loadingMore = true;
		fragment.page = fragment.page + 1;
		fragment.loadData();
		fragment.listView.stopLoadMore();
	}
}
