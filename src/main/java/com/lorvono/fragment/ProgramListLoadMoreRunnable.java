/*
 * Run after the delay posted by onLoadMore: it marks a load-more, advances to the next page,
 * starts the load and ends the list's load-more indicator.
 */
package com.lorvono.fragment;

/**
 * 
 * 功能： 加载更多事件处理类
 */
class ProgramListLoadMoreRunnable implements Runnable {
    final ProgramListFragment fragment;
	
	ProgramListLoadMoreRunnable(ProgramListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadingMore = true;
		fragment.page++;
		fragment.loadData();
		fragment.listView.stopLoadMore();
	}
}
