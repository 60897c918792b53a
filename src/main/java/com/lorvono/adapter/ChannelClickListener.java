/*
 * On click, casts the adapter's context to SlidingMainActivity and passes it the name and flag
 * captured for one row. The context must be that activity or the cast throws.
 */
package com.lorvono.adapter;

import android.view.View;

import com.lorvono.activity.SlidingMainActivity;

/**
 * 频道列表项的点击监听器，把频道名和是否为音频(ismp3)交给SlidingMainActivity处理。
 *
 */
class ChannelClickListener implements View.OnClickListener {
	final ChannelAdapter adapter;
	private final String channelName;
	private final String isMp3;
	
	ChannelClickListener(ChannelAdapter adapter, String channelName, String isMp3) {
		this.adapter = adapter;
		this.channelName = channelName;
		this.isMp3 = isMp3;
	}
	
	@Override
	public void onClick(View v) {
		((SlidingMainActivity) adapter.context).showVideoZhibo(channelName, isMp3);
	}
}
