package com.lorvono.fragment;

class CommentRefreshRunnable3
  implements Runnable
{
  final CommentsFragment fragment;

  CommentRefreshRunnable3(CommentsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
	// Set first so repeat pulls are ignored until CommentLoadTask3 finishes.
	CommentsFragment.isRefreshing = true;
	this.fragment.pageIndex = 0;
    this.fragment.loadData();
    this.fragment.listView.stopRefresh();
  }
}
