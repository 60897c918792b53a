/*
 * Plain holder for one channel row's views, filled by ChannelAdapter.getView, which creates a new
 * one per call.
 */
package com.lorvono.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChannelViewHolder {
    TextView badge;
    TextView title;
    ImageView icon;
    LinearLayout container;
    final ChannelAdapter adapter;

	public ChannelViewHolder(ChannelAdapter adapter) {
		this.adapter = adapter;
	}
}
