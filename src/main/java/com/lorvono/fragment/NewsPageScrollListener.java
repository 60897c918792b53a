/*
 * Records the list's first visible row and its top offset each time scrolling stops. LoadNewsTask
 * uses them to restore the position after appending a page.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class NewsPageScrollListener implements AbsListView.OnScrollListener {
	final NewsFragment fragment;

	NewsPageScrollListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == SCROLL_STATE_IDLE) {
			fragment.firstVisiblePos = fragment.listView.getFirstVisiblePosition();
			if (fragment.newsList != null) {
				// The child can be null when no rows are laid out; the offset then falls back to
				// 0.
				View firstChild = fragment.listView.getChildAt(0);
				fragment.firstVisibleTop = firstChild == null ? 0 : firstChild
						.getTop();

			}
		}
	}
}
