/*
 * Keeps FinanceListFragment's saved scroll position current. When scrolling stops, it records the
 * first visible position and that row's top offset, which FinanceListLoadTask restores after a
 * load-more.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final FinanceListFragment owner;

	ScrollStateListener(FinanceListFragment financeListFragment) {
		owner = financeListFragment;
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// remember the scroll position so it can be restored after loading more
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			owner.firstVisibleItem = owner.listView.getFirstVisiblePosition();
			if (owner.dataList != null) {
				View topViewList = owner.listView.getChildAt(0);
				// If the list has no children, the offset falls back to 0.
				owner.firstVisibleTop = (topViewList == null) ? 0 : topViewList
						.getTop();
			}
		}
	}
}
