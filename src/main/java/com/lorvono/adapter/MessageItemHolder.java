/*
 * Caches the date, message, badge and clickable row views of one MessageAdapter row.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.TextView;

public class MessageItemHolder {
	
	final MessageAdapter owner;

	TextView date;
	TextView message;
	TextView badge;
	View row;
	
	public MessageItemHolder(MessageAdapter owner) {
		this.owner = owner;
	}
	
}
