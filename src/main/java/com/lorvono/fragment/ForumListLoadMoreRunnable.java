/*
 * Runs one load-more step for the forum list: it marks a bottom pull as active, moves pageIndex on
 * by one, calls loadThreads, then ends the list's load-more state.
 */
package com.lorvono.fragment;

class ForumListLoadMoreRunnable implements Runnable {
	final ForumListFragment forumFragment;

	ForumListLoadMoreRunnable(ForumListFragment list) {
		this.forumFragment = list;
	}

	@Override
	public void run() {
		forumFragment.bottomPullEnabled = true;
		forumFragment.pageIndex = forumFragment.pageIndex + 1;

		forumFragment.loadThreads();

		forumFragment.listView.stopLoadMore();
	}

}
