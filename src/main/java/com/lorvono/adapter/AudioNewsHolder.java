package com.lorvono.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one AudioNewsAdapter row.
 */
class AudioNewsHolder {
	
	/**
	 * Set once. It ties the holder to the adapter that inflated its row.
	 */
	final AudioNewsAdapter owner;
	
	View container;
	ImageView icon;
	TextView title;
	TextView subtitle;
	
	AudioNewsHolder(AudioNewsAdapter owner) {
		this.owner = owner;
	}
	
}
