/*
 * Keeps the item shown by one AudioNewsAdapter row and passes it to the adapter's playItem when
 * clicked.
 */
package com.lorvono.adapter;

import android.view.View;

import java.util.HashMap;

class AudioNewsClickListener implements View.OnClickListener {

	final AudioNewsAdapter adapter;
	
	private final HashMap item;
	
	AudioNewsClickListener(AudioNewsAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.playItem(item);
	}
}
