package com.lorvono.adapter;

import android.view.View;

import com.lorvono.activity.SlidingMainActivity;

/**
 * Click handler for a ProductAdapter row; it keeps the product's tid and picture URL captured when
 * the listener was made.
 */
class ProductRowClickListener implements View.OnClickListener {

	final ProductAdapter owner;
	private final int tid;
	private final String image;
	
	/**
	 * tid and image are fixed when the listener is made. Each bind must create a new listener so a
	 * reused row opens its current product.
	 */
	ProductRowClickListener(ProductAdapter owner, int tid, String image) {
		this.owner = owner;
		this.tid = tid;
		this.image = image;
	}

	/**
	 * Casts the owner's context, so the adapter must be built with a SlidingMainActivity or the
	 * click throws ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		((SlidingMainActivity) owner.context).showGoodsDetailsById(tid, image);
	}
}
