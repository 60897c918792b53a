package com.lorvono.adapter;

import android.widget.TextView;

/**
 * Holds the views of one GoodsCommentAdapter row.
 */
class GoodsCommentHolder {
	
	/**
	 * Set once. It ties the holder to the adapter that inflated its row.
	 */
	final GoodsCommentAdapter owner;
	
	TextView author;
	TextView date;
	TextView message;
	
	GoodsCommentHolder(GoodsCommentAdapter owner) {
		this.owner = owner;
	}

}
