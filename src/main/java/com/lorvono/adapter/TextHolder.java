package com.lorvono.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * View holder for one row of a topic list.
 */
class TextHolder {
	TextView authorView;
	View container;
	TextView dateView;
	TextView messageView;
	final TopicListAdapter owner;

	TextHolder(TopicListAdapter topiclistadapter) {
		this.owner = topiclistadapter;
	}
}
