/*
 * Views of one schedule row, created and tagged by ScheduleAdapter.getView and reused through that
 * tag.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 直播间 —- 节目单界面
 *
 */

class ScheduleViewHolder {
	TextView title;
	View badge;
	final ScheduleAdapter adapter;
	ScheduleViewHolder(ScheduleAdapter adapter) {
		this.adapter = adapter;
	}
}
