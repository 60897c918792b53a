/*
 * Runs one delayed load-more step for the finance list: it flags the load, moves to the next page
 * and starts a fetch for it.
 */
package com.lorvono.fragment;

/**
 * 加载更多
 */
class FinanceLoadMoreRunnable
  implements Runnable
{
  final UserFinanceFragment fragment;

  FinanceLoadMoreRunnable(UserFinanceFragment fragment)
  {
    this.fragment = fragment;
  }
  
  final void loadNextPage()
  {
	  // Set before the fetch so that onLoadMore ignores further pulls, and so applyResult restores
	  // the saved scroll position.
	  fragment.loadingMore = true;
	  UserFinanceFragment current = fragment;
	  current.page = (1 + current.page);
	  fragment.loadData();
	  fragment.listView.stopLoadMore();
  }
  
  public void run()
  {
    loadNextPage();
  }
}
