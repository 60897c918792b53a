package com.lorvono.adapter;

import android.view.View;

import java.util.HashMap;

/**
 * Plays the item that this row captured when it was bound.
 */
class NewsItemClickListener implements View.OnClickListener {

	final NewsAdapter2 adapter;
	
	private final HashMap item;
	
	NewsItemClickListener(NewsAdapter2 adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.playItem(item);
	}
}
