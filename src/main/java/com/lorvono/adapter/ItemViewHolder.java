package com.lorvono.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one NewsAdapter2 row.
 */
class ItemViewHolder {
	
	final NewsAdapter2 owner;
	
	View container;
	ImageView icon;
	TextView title;
	TextView subtitle;
	
	ItemViewHolder(NewsAdapter2 owner) {
		this.owner = owner;
	}
	
}
