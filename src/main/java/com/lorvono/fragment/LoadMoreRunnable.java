package com.lorvono.fragment;

/**
 * 加载更多任务
 *
 */
class LoadMoreRunnable implements Runnable {
	final GoodsDetailsFragment fragment;
	
	LoadMoreRunnable(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		this.fragment.loadingMore = true;
		this.fragment.pageIndex++;
		this.fragment.loadRelatedNews();
		this.fragment.newsList.finishLoadMore();
	}
}
