/*
 * Runs a delayed pull-to-refresh step: it sets the shared refreshing flag, goes back to page 0 so
 * the task replaces the list, starts a load and ends the list's refresh animation.
 */
package com.lorvono.fragment;

/**
 * 刷新
 */
class ProductRefreshRunnable
  implements Runnable
{
  final UserProductFragment fragment;

  ProductRefreshRunnable(UserProductFragment fragment)
  {
    this.fragment = fragment;
  }
  
  final void refresh()
  {
	  UserProductFragment.refreshing = true;
	  fragment.page = 0;
	  fragment.loadData();
	  fragment.listView.stopRefresh();
  }
  
  public void run()
  {
    refresh();
  }
}
