/*
 * Caches the row, title and check mark views of one CheckableListAdapter row.
 */
package com.lorvono.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CheckableItemHolder {

	final CheckableListAdapter owner;
	
	RelativeLayout row;
	TextView title;
	ImageView check;
	
	CheckableItemHolder(CheckableListAdapter owner) {
		this.owner = owner;
	}
	
}
