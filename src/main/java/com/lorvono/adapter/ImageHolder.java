/*
 * Caches the title text, thumbnail image and clickable container of one item_myimage row for
 * ImageListAdapter.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageHolder {
	TextView titleView;
	ImageView thumbView;
	View container;
	final ImageListAdapter owner;

	public ImageHolder(ImageListAdapter adapter) {
		this.owner = adapter;
	}
}
