/*
 * Records where the fragment's list stands once scrolling stops. It saves the first visible
 * position and the pixel top of the first child view into the owner.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener{
	final GongqiuCategoryFragment owner;
	CategoryScrollListener(GongqiuCategoryFragment owner){
		this.owner=owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			owner.firstVisiblePos = owner.listView.getFirstVisiblePosition();
			if (owner.items != null) {
				View child = owner.listView.getChildAt(0);
				// With no child at index 0 the offset falls back to 0.
				owner.firstVisibleTop = child != null ? child.getTop() : 0;
			}
		}
		
	}
	
}
