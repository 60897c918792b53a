package com.lorvono.adapter;

import android.view.View;

import com.lorvono.activity.SlidingMainActivity;

/**
 * Click handler for a ProductAdapter row; it keeps the row position and name captured when the
 * listener was made.
 */
class ProductRowClickListener implements View.OnClickListener {

	final ProductAdapter owner;
	private final int position;
	private final String name;
	
	ProductRowClickListener(ProductAdapter owner, int position, String name) {
		this.owner = owner;
		this.position = position;
		this.name = name;
	}

	/**
	 * Casts the owner's context, so the adapter must be built with a SlidingMainActivity or the
	 * click throws ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		((SlidingMainActivity) owner.context).showGoodsDetailsById(position, name);
	}
}
