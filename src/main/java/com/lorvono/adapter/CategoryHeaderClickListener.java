/*
 * Opens the screen tied to the adapter's category when the trailing header row is tapped. Each of
 * "hangye", "jinrong" and "luntan" calls a different SlidingMainActivity method, and any other
 * category does nothing.
 */
package com.lorvono.adapter;

import android.view.View;

import com.lorvono.activity.SlidingMainActivity;

class CategoryHeaderClickListener implements View.OnClickListener {
	
	final CategoryAdapter owner;
	
	CategoryHeaderClickListener(CategoryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.category.equals("hangye")) {
			((SlidingMainActivity) owner.context).showIndustry();
		} else if (owner.category.equals("jinrong")) {
			((SlidingMainActivity) owner.context).showFinanceIndustry();
		} else if (owner.category.equals("luntan")) {
			((SlidingMainActivity) owner.context).showForumNav();
		}
	}
}
