/*
 * Wraps the clicked position in a Bundle under "pos" and sends a what=0 Message to the adapter's
 * clickHandler. GalleryClickHandler then runs playItem later from the handler's queue rather than
 * inside this callback.
 */
package com.lorvono.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * 焦点图点击时，把点击位置通过Handler交给适配器处理。
 *
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final AudioNewsAdapter adapter;
	GalleryItemClickListener(AudioNewsAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle data = new Bundle();
		data.putInt("pos", position);
		Message msg = new Message();
		msg.what = 0;
		msg.setData(data);
		adapter.clickHandler.sendMessage(msg);
	}
}
