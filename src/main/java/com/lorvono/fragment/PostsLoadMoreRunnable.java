/*
 * Delayed load-more step: marks loadingMore, moves to the next page and reloads. It closes the
 * list's load-more indicator right away, not when the request returns.
 */
package com.lorvono.fragment;

class PostsLoadMoreRunnable implements Runnable {
	final UserPostsFragment owner;

	PostsLoadMoreRunnable(UserPostsFragment frag) {
		owner = frag;
	}

	@Override
	public void run() {
		owner.loadingMore = true;
		owner.page++;
		owner.loadData();
		owner.listView.stopLoadMore();
	}
}
