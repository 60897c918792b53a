package com.lorvono.fragment;

class ForumRefreshRunnable2 implements Runnable {

	final ForumListFragment forumFragment;

	ForumRefreshRunnable2(ForumListFragment list) {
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
