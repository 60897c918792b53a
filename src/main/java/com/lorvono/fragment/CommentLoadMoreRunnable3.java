package com.lorvono.fragment;

class CommentLoadMoreRunnable3
  implements Runnable
{
  final CommentsFragment fragment;

  CommentLoadMoreRunnable3(CommentsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
	// Moves to the next page and keeps the flag set until the load completes.
	this.fragment.isLoadingMore = true;
	this.fragment.pageIndex += 1;
	this.fragment.loadData();
    this.fragment.listView.stopLoadMore();
  }
}
