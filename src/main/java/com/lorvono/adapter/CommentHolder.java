/*
 * Holds the three text views of one comment row, so CommentAdapter can reuse them without looking
 * them up again.
 */
package com.lorvono.adapter;

import android.widget.TextView;

public class CommentHolder {
	TextView authorView;
	TextView dateView;
	TextView messageView;
	final CommentAdapter adapter;

	public CommentHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
