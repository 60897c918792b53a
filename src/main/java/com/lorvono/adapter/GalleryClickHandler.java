/*
 * Handles what=0 messages from GalleryItemClickListener. It reads "pos", folds it into
 * galleryItems by taking it modulo count, and plays that item. For example, pos 7 with 3 items
 * picks index 1.
 */
package com.lorvono.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class GalleryClickHandler extends Handler {
	final AudioNewsAdapter adapter;
	GalleryClickHandler(AudioNewsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			int position = message.getData().getInt("pos");
			HashMap item = (HashMap) adapter.galleryItems.get(position
					% adapter.count);

			adapter.playItem(item);
			break;
		}
	}
}
