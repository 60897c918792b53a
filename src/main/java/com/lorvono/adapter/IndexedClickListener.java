/*
 * Click handler that hands the position and row map fixed at construction to openItem on the
 * owning TopicListAdapter.
 */
package com.lorvono.adapter;

import android.view.View;

import java.util.HashMap;

class IndexedClickListener implements View.OnClickListener {
	/**
	 * Captured when the row is bound, so it is the row's position at that time.
	 */
	private final int position;
	private final HashMap item;
	final TopicListAdapter owner;

	IndexedClickListener(TopicListAdapter topiclistadapter, int position,
			HashMap item) {
		this.owner = topiclistadapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.openItem(position, item);
	}
}
