/*
 * Holds the icon, square cell and title of a channel card, or the divider of the header row, for
 * CategoryAdapter.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.view.SquareLayout;

public class CategoryItemHolder {
	
	final CategoryAdapter owner;
	
	ImageView icon;
	SquareLayout cell;
	TextView title;
	View divider;
	
	public CategoryItemHolder(CategoryAdapter owner) {
		this.owner = owner;
	}
	
}
