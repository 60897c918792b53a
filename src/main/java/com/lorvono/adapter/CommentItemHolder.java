package com.lorvono.adapter;

import android.widget.TextView;

/**
 * Holds the views of one CommentAdapter2 row.
 */
class CommentItemHolder {
	
	final CommentAdapter2 owner;
	
	TextView author;
	TextView date;
	TextView message;
	
	CommentItemHolder(CommentAdapter2 owner) {
		this.owner = owner;
	}

}
