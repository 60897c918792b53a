/*
 * Caches the author, date and message text views and the clickable container of one topic row for
 * TopicListAdapter.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.TextView;

class TopicHolder {
	TextView authorView;
	View container;
	TextView dateView;
	TextView messageView;
	final TopicListAdapter owner;

	TopicHolder(TopicListAdapter topiclistadapter) {
		this.owner = topiclistadapter;
	}
}
