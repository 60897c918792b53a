package com.lorvono.fragment;

class RefreshRunnable implements Runnable {
	final ProgramListFragment fragment;
	
	RefreshRunnable(ProgramListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// This writes the static ProgramListFragment.refreshing.
		fragment.refreshing = true;
		fragment.page = 0;
		// The list is emptied before loading, so page 0 replaces all rows.
		fragment.dataList.clear();
		fragment.loadData();
		// The refresh indicator stops right after the task starts, not when it finishes.
		fragment.listView.stopRefresh();
	}
}
