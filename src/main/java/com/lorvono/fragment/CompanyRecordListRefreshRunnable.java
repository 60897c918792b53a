/*
 * Reloads from the first page: it sets the shared static refreshing flag, resets the page to 0,
 * calls loadData and stops the list's refresh indicator.
 */
package com.lorvono.fragment;

class CompanyRecordListRefreshRunnable implements Runnable {
	final CompanyRecordListFragment fragment;

	CompanyRecordListRefreshRunnable(CompanyRecordListFragment recordListFragment) {
		fragment = recordListFragment;
	}

	@Override
	public void run() {
		CompanyRecordListFragment.refreshing = true;
		fragment.page = 0;
		fragment.loadData();
		fragment.listView.stopRefresh();
	}
}
