/*
 * Runs after the header pull delay. It flags refreshing, returns to page 0, empties the list and
 * reloads, then ends the header animation.
 */
package com.lorvono.fragment;

class ActivityListRefreshRunnable implements Runnable {
	final ActivityListFragment fragment;

	ActivityListRefreshRunnable(ActivityListFragment activitylistfragment) {
		this.fragment = activitylistfragment;
	}

	@Override
	public void run() {
		ActivityListFragment.refreshing = true;
		fragment.pageNo = 0;
		fragment.itemList.clear();
		fragment.loadItems();
		fragment.refreshView.refreshComplete();
	}
}
