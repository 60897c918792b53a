/*
 * When scrolling stops, saves the list's first visible position and the pixel top offset of its
 * first child view into the fragment's savedFirstPosition and savedTop fields.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class ProgramScrollListener implements AbsListView.OnScrollListener {

  private ProgramFragment fragment;

  ProgramScrollListener(ProgramFragment programFragment) {
    this.fragment = programFragment;
  }

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// 记录ListView位置
			fragment.savedFirstPosition = fragment.listView.getFirstVisiblePosition();

			if (fragment.items != null) {
				View v = fragment.listView.getChildAt(0);
				// When there is no child view, as with an empty list, the offset is 0.
				fragment.savedTop = (v == null) ? 0 : v.getTop();
			}
		}

	}
}
