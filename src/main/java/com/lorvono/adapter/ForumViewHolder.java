package com.lorvono.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one inflated row's layout, title and check icon in the view's tag, so getView looks them
 * up only once per row.
 */
class ForumViewHolder {
		
		RelativeLayout layout;
		TextView title;
		ImageView checkIcon;
		final ForumListAdapter adapter;

		ForumViewHolder(ForumListAdapter adapter) {
			this.adapter = adapter;
		}
	}
