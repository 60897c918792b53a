package com.lorvono.adapter;

import com.lorvono.util.AppUtils;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 每秒进行一次逻辑运算来判断ListView中哪项应当高亮；
 *
 */

class ScheduleRefresher implements Runnable {
	/**
	 * Runs on the handler's thread and marks the first schedule entry whose range contains the
	 * current time.
	 */
	final ScheduleAdapter adapter;
	ScheduleRefresher(ScheduleAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		Calendar now = Calendar.getInstance();
		// Only the first matching entry is used. If none matches, a highlighted entry is cleared
		// (currentIndex -1) and the list refreshed.
		int i;
		for (i = 0; i < adapter.schedule.size(); i++) {
			HashMap item = (HashMap) adapter.schedule.get(i);
			if (item != null) {
				String starttime = (String) item.get("starttime");
				String endtime = (String) item.get("endtime");
				if (AppUtils.isInTimeRange(now, starttime, endtime)) {
					adapter.currentIndex = i;
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
		if (i == adapter.schedule.size() && adapter.currentIndex != -1) {
			adapter.currentIndex = -1;
			adapter.notifyDataSetChanged();
		}
		// Re-posts itself after 1000 ms whether or not a match was found, so the check repeats
		// every second.
		adapter.handler.postDelayed(adapter.refresher, 1000);
	}
}
