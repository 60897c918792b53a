package com.lorvono.fragment;

class ForumLoadMoreRunnable2 implements Runnable {
	final ForumListFragment forumFragment;

	ForumLoadMoreRunnable2(ForumListFragment list) {
		this.forumFragment = list;
	}

	@Override
	public void run() {
		forumFragment.bottomPullEnabled = true;
		forumFragment.pageIndex = forumFragment.pageIndex + 1;

		if (!forumFragment.prefs.getString("isPlayingId", "").equals("1")) {
			forumFragment.loadThreads();
		}

		forumFragment.listView.stopLoadMore();
	}

}
