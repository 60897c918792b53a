/*
 * Callbacks NewsListView fires when a refresh or a load-more starts.
 */
package com.lorvono.view;

/**
 * NewsListView 的回调：下拉刷新、加载更多。
 */
public interface PullRefreshListener {
	void onRefresh();

	void onLoadMore();
}
