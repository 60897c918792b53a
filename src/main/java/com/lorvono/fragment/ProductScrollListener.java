/*
 * Saves where the product list comes to rest after scrolling, so the load task can restore that
 * place after a load more.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class ProductScrollListener
  implements AbsListView.OnScrollListener
{
  final UserProductFragment fragment;

  ProductScrollListener(UserProductFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (scrollState == SCROLL_STATE_IDLE)
    {
    	// Only settled positions are stored. scrollOffset is the top of the first visible child in
    	// pixels; it is negative when that row is partly off screen and 0 when there are no
    	// children.
    	fragment.scrollPosition = fragment.listView.getFirstVisiblePosition();
      if (fragment.items != null)
      {
        View firstView = fragment.listView.getChildAt(0);
        fragment.scrollOffset = (firstView == null ? 0 : firstView.getTop());
      }
    }
  }
}
