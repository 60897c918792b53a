/*
 * Records the list's first visible position and that row's top offset each time scrolling stops,
 * so LoadListTask can restore the position after a load-more appends rows.
 */
package com.lorvono.fragment;

import android.widget.AbsListView;

/**
 * 
 * 功能： 列表停止滚动时记录当前位置
 */
class ProgramListScrollListener implements AbsListView.OnScrollListener {
	
	
	final ProgramListFragment fragment;

    ProgramListScrollListener(ProgramListFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			fragment.firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
			if (fragment.dataList != null) {
				// With no child views the offset falls back to 0. A first row partly scrolled off
				// the top gives a negative top, such as -40.
				fragment.firstVisibleTop = fragment.listView.getChildAt(0) == null ? 0
						: fragment.listView.getChildAt(0).getTop();
			}
		}
	}
	
}
