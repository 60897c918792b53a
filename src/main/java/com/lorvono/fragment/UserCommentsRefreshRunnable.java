package com.lorvono.fragment;

class UserCommentsRefreshRunnable
  implements Runnable
{
  final UserCommentsFragment fragment;

  UserCommentsRefreshRunnable(UserCommentsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
	// Set first so repeat pulls are ignored until UserCommentsLoadTask finishes.
	UserCommentsFragment.isRefreshing = true;
	// Resetting to page 0 makes the load task clear the list and store a new refresh time.
	this.fragment.pageIndex = 0;
    this.fragment.loadData();
    this.fragment.listView.stopRefresh();
  }
}
