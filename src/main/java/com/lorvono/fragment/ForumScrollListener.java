/*
 * Keeps ForumListFragment's savedFirstPosition and savedTop current by recording the list position
 * each time scrolling comes to rest. onScroll does nothing.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AbsListView;

class ForumScrollListener implements AbsListView.OnScrollListener {
	
	final ForumListFragment listFragment;
	
	ForumScrollListener(ForumListFragment fragment) {
		listFragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			listFragment.savedFirstPosition = listFragment.listView.getFirstVisiblePosition();
        	// savedTop is updated only once threadList exists. If the list has no child view, it
        	// becomes 0.
        	if (listFragment.threadList != null) {
        		View firstVisibleView = listFragment.listView.getChildAt(0);
        		listFragment.savedTop = (firstVisibleView != null) ? firstVisibleView.getTop() : 0;
        	}
		}
	}

}
