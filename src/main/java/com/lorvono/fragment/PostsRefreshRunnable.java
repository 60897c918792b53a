/*
 * Delayed refresh step: sets refreshing and resets page to 0 so the load replaces dataList, then
 * reloads. It closes the refresh indicator right away, not when the request returns.
 */
package com.lorvono.fragment;

class PostsRefreshRunnable implements Runnable {
	final UserPostsFragment owner;

	PostsRefreshRunnable(UserPostsFragment frag) {
		owner = frag;
	}

	@Override
	public void run() {
		owner.refreshing = true;
		owner.page = 0;
		owner.loadData();
		owner.listView.stopRefresh();
	}
}
