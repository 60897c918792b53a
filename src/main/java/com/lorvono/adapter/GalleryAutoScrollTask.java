/*
 * Timer task that stores the gallery's selected position plus one in scrollPosition. It then posts
 * a what=2 message to scrollHandler, which applies the position on the handler's thread.
 */
package com.lorvono.adapter;

import android.os.Message;

import java.util.TimerTask;

class GalleryAutoScrollTask extends TimerTask {
	final AudioNewsAdapter adapter;
	GalleryAutoScrollTask(AudioNewsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 2;
		adapter.scrollPosition = this.adapter.gallery.getSelectedItemPosition();
		adapter.scrollPosition += 1;
		adapter.scrollHandler.sendMessage(msg);
	}
}
