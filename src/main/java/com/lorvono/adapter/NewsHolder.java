/*
 * Caches the thumbnail, title, date text, promotion label and clickable container of one news row
 * for NewsAdapter.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsHolder {
	ImageView thumbView;
	TextView titleView;
	TextView dateView;
	View container;
	TextView promoView;
	final NewsAdapter owner;

	NewsHolder(NewsAdapter newsadapter) {
		this.owner = newsadapter;
	}
}
