/*
 * Runs a pull-to-refresh on the forum list: it sets the shared topPullEnabled flag, resets
 * pageIndex to 0 so the first page reloads and replaces the list, then ends the refresh state.
 */
package com.lorvono.fragment;

class ForumListRefreshRunnable implements Runnable {

	final ForumListFragment forumFragment;

	ForumListRefreshRunnable(ForumListFragment list) {
		this.forumFragment = list;
	}

	@Override
	public void run() {
		ForumListFragment.topPullEnabled = true;
		forumFragment.pageIndex = 0;
		forumFragment.loadThreads();

		forumFragment.listView.stopRefresh();
	}

}
