/*
 * Stores the list's first visible position and that row's pixel offset on the fragment each time
 * scrolling stops.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class CompanyRecordListScrollListener implements AbsListView.OnScrollListener {
	final CompanyRecordListFragment owner;

	CompanyRecordListScrollListener(CompanyRecordListFragment frag) {
		owner = frag;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state is handled, so positions seen mid-fling are never stored.
		if (scrollState == SCROLL_STATE_IDLE) {
			owner.firstVisiblePosition = owner.listView.getFirstVisiblePosition();
			if (owner.dataList != null) {
				View firstView = owner.listView.getChildAt(0);
				// getTop() is the first child's offset in pixels; 0 is stored when no child is
				// laid out.
				owner.firstVisibleTop = (firstView == null) ? 0 : firstView.getTop();
			}
		}
	}
	
}
