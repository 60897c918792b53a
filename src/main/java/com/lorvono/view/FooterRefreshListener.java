/*
 * Callback that PullToRefreshView calls once a footer pull is released past the footer's height.
 */
package com.lorvono.view;

/**
 * PullToRefreshView 底部拉开松手时的回调（加载更多）。
 */
public interface FooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
