/*
 * Opens the list for one tapped channel, passing its id and name to the SlidingMainActivity method
 * chosen by the adapter's category. "hangye", "jinrong" and "luntan" each map to their own screen,
 * and other categories ignore the tap.
 */
package com.lorvono.adapter;

import android.view.View;

import com.lorvono.activity.SlidingMainActivity;

class CategoryItemClickListener implements View.OnClickListener {
	
	final CategoryAdapter owner;
	private final int id;
	private final String name;
	
	CategoryItemClickListener(CategoryAdapter owner, int id, String name) {
		this.owner = owner;
		this.id = id;
		this.name = name;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.category.equals("hangye")) {
			((SlidingMainActivity) owner.context).showGongqiuCategory(id, name);
		} else if (owner.category.equals("jinrong")) {
			((SlidingMainActivity) owner.context).showFinanceList(id, name);
		} else if (owner.category.equals("luntan")) {
			((SlidingMainActivity) owner.context).showForumList(id, name);
		}
	}
}
