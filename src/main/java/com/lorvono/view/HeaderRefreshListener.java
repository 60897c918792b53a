/*
 * Callback that PullToRefreshView calls once a header pull is released past the header's height.
 */
package com.lorvono.view;

/**
 * PullToRefreshView 头部拉开松手时的回调（刷新）。
 */
public interface HeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
