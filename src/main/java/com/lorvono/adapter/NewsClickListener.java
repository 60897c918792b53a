package com.lorvono.adapter;

import android.view.View;

import java.util.HashMap;

/**
 * Opens a news item with its adapter's category id.
 */
class NewsClickListener implements View.OnClickListener {

	final NewsAdapter owner;
	private final HashMap item;

	NewsClickListener(NewsAdapter adapter, HashMap item) {
		this.owner = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		owner.openDetail(owner.categoryId, item);
	}
}
