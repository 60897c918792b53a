/*
 * Caches the thumbnail, title, date and clickable row views of one ArticleAdapter row.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ArticleItemHolder {
	
	final ArticleAdapter owner;

	ImageView thumb;
	TextView title;
	TextView date;
	View row;
	
	ArticleItemHolder(ArticleAdapter owner) {
		this.owner = owner;
	}

}
