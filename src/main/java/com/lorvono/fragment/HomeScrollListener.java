/*
 * Records where the news list stopped scrolling, as the first visible position and its top-edge
 * offset in pixels. HomeNewsTask uses these to restore the view after loading more.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class HomeScrollListener implements AbsListView.OnScrollListener {
	final HomeFragment fragment;

	HomeScrollListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onScroll(AbsListView view, int i, int j, int k) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// remember the scroll position so it can be restored after loading more
			fragment.firstVisiblePos = fragment.listView.getFirstVisiblePosition();
			if (fragment.newsList != null) {
				View firstChild = fragment.listView.getChildAt(0);
				// With no child views, the offset falls back to 0.
				int top = firstChild != null ? firstChild.getTop() : 0;
				fragment.firstVisibleTop = top;
			}
			break;

		default:
			break;
		}
	}

}
