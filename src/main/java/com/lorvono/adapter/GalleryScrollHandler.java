/*
 * Applies what=2 messages from GalleryAutoScrollTask by selecting the position that task stored in
 * scrollPosition. Other message codes are ignored.
 */
package com.lorvono.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 因为自动滚动的Timer是一个新开线程，真正对UI的处理在主线程。通过主线程中定义的Handler来接受。
 *
 */
class GalleryScrollHandler extends Handler {
	final AudioNewsAdapter adapter;
	GalleryScrollHandler(AudioNewsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 2:
			adapter.gallery.setSelection(adapter.scrollPosition);
			break;
		}
	}
}
