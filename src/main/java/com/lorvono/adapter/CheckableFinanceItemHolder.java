/*
 * Caches the row, title and check mark views of one CheckableFinanceAdapter row.
 */
package com.lorvono.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CheckableFinanceItemHolder {

	final CheckableFinanceAdapter owner;
	
	RelativeLayout row;
	TextView title;
	ImageView check;
	
	CheckableFinanceItemHolder(CheckableFinanceAdapter owner) {
		this.owner = owner;
	}
	
}
