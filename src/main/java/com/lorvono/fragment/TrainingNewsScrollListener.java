/*
 * Remembers where the training news list stopped scrolling, so TrainingNewsLoadTask can restore
 * that spot after a load-more. It saves the first visible position and the pixel offset of the
 * first visible child's top.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class TrainingNewsScrollListener
  implements AbsListView.OnScrollListener
{

	  final TrainingNewsFragment fragment;

	  TrainingNewsScrollListener(TrainingNewsFragment fragment)
	  {
	    this.fragment = fragment;
	  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // remember the scroll position once scrolling has stopped
    if (scrollState == SCROLL_STATE_IDLE)
    {
      // Saved only when scrolling goes idle, so the value reflects where the user stopped.
      this.fragment.firstVisiblePosition = this.fragment.listView.getFirstVisiblePosition();
      if (this.fragment.items != null)
      {
        View firstChild = this.fragment.listView.getChildAt(0);
        // If the list has no child laid out, the offset falls back to 0.
        this.fragment.firstVisibleTop = firstChild != null ? firstChild.getTop() : 0;
      }
    }
  }
}
