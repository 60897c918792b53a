/*
 * Holds the icon, title, subtitle, author, date, count and container views of one ProductAdapter
 * row.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PostItemHolder {

	final ProductAdapter owner;
	
	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView author;
	TextView date;
	TextView count;
	View container;
	
	public PostItemHolder(ProductAdapter owner) {
		this.owner = owner;
	}
	
}
