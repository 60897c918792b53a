/*
 * Reuses LiveAudioFragment's whole page and load flow for video channels, changing only the
 * request type, the title string and the list adapter (ChannelAdapter).
 */
package com.lorvono.fragment;

import android.content.Context;
import android.widget.BaseAdapter;

import com.lorvono.R;
import com.lorvono.adapter.ChannelAdapter;

/**
 * 视频直播频道列表（mod=zhibo&ac=video）；点击频道打开VideoZhiboFragment。
 */
public class LiveVideoFragment extends LiveAudioFragment {

	public static LiveVideoFragment newInstance(int section, Context context) {
		LiveVideoFragment fragment = new LiveVideoFragment();
		return fragment;
	}

	@Override
	String getType() {
		return "video";
	}

	@Override
	int getTitle() {
		return R.string.shipinzhibo;
	}

	@Override
	BaseAdapter createAdapter() {
		return new ChannelAdapter(context, items);
	}
}
