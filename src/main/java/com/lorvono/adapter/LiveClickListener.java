package com.lorvono.adapter;

import android.view.View;

import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

import java.util.HashMap;

/**
 * 直播列表项的点击监听器，把所选项和整个列表保存到应用中，
 * 并让SlidingMainActivity切换到对应位置。
 *
 */
class LiveClickListener implements View.OnClickListener {
	final LiveAdapter adapter;
	private final HashMap item;
	private final int position;

	LiveClickListener(LiveAdapter adapter, HashMap item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	/**
	 * The order of steps matters. The category map and the item list are stored before
	 * showLiveListItem runs. The category "zhibo" and the position are stored only after it
	 * returns, so that call still sees the earlier values of those two.
	 */
	@Override
	public void onClick(View v) {
		Lorvono application = (Lorvono) adapter.context.getApplicationContext();
		// count is set to a fixed 5 on every click.
		application.count = 5;
		application.setCategoryMap(item);
		application.setItems(adapter.items);
		((SlidingMainActivity) adapter.context).showLiveListItem(position);
		application.setCategory("zhibo");
		application.setPosition(position);
	}
}
