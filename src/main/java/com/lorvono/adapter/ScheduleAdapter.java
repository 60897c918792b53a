/*
 * Shows a program schedule, one line per entry with start time, end time and name. The entry whose
 * time range contains the current time is highlighted. ScheduleRefresher, posted to the given
 * handler at construction, sets currentIndex and calls notifyDataSetChanged. getView then colors
 * and decorates the row matching that index.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduleAdapter extends BaseAdapter {
	private Context context;

	ArrayList schedule;

	private LayoutInflater inflater;

	ScheduleViewHolder holder;

	/**
	 * Must be non-null: the refresher is posted to it at once and reposts itself every second.
	 */
	Handler handler;

	private Drawable highlightDrawable;

	/**
	 * -1 means no entry is currently highlighted.
	 */
	int currentIndex = -1;

	Runnable refresher = new ScheduleRefresher(this);

	public ScheduleAdapter(Context context, ArrayList schedule, Handler handler) {
		this.schedule = schedule;
		this.context = context;
		this.handler = handler;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler.post(refresher);
		highlightDrawable = context.getResources().getDrawable(
				R.drawable.playnow);
		// setCompoundDrawables draws using the drawable's bounds, so they are set once here to its
		// minimum size.
		highlightDrawable.setBounds(0, 0,
				highlightDrawable.getMinimumWidth(),
				highlightDrawable.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return schedule == null ? 0 : schedule.size();
	}

	@Override
	public Object getItem(int position) {
		return schedule.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ScheduleViewHolder(this);
			convertView = inflater.inflate(
					R.layout.item_schedule, null);
			holder.title = (TextView) convertView.findViewById(R.id.titleLabel);
			holder.badge = convertView.findViewById(R.id.playingBadge);

			convertView.setTag(holder);
		} else {
			holder = (ScheduleViewHolder) convertView.getTag();
		}

		HashMap item = (HashMap) getItem(position);

		if (item != null) {
			String starttime = (String) item.get("starttime");
			String endtime = (String) item.get("endtime");
			String name = (String) item.get("name");

			// Both branches set the color, badge and drawables, so a recycled row loses any
			// highlight from its previous entry.
			if (currentIndex == position) {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.color_filter_highlight));
				holder.badge.setVisibility(View.VISIBLE);
				holder.title.setCompoundDrawables(highlightDrawable, null,
						highlightDrawable, null);
			} else {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.text_color_programmheader_text));
				// INVISIBLE keeps the badge's space, so the text does not shift when the highlight
				// moves.
				holder.badge.setVisibility(View.INVISIBLE);
				holder.title.setCompoundDrawables(null, null, null, null);
			}

			// Example: start "08:00", end "09:00" and name "News" give "08:00 - 09:00 : News".
			holder.title
					.setText(starttime + " - " + endtime + " : " + name);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
