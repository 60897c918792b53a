/*
 * Performs one load-more for UserCommentsFragment: it flags a load-more, advances pageIndex by
 * one, starts the load and closes the list's footer.
 */
package com.lorvono.fragment;

class UserCommentsLoadMoreRunnable
  implements Runnable
{
  final UserCommentsFragment fragment;

  UserCommentsLoadMoreRunnable(UserCommentsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
	this.fragment.isLoadingMore = true;
	this.fragment.pageIndex += 1;
	this.fragment.loadData();
    this.fragment.listView.stopLoadMore();
  }
}
