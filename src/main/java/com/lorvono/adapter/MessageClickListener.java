/*
 * Stores the tapped message map on the application object via setCategoryMap, then opens the news
 * detail for category "peixun" or the company record detail for "gongsijishi". Other categories
 * store the map without navigating.
 */
package com.lorvono.adapter;

import android.view.View;

import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

import java.util.HashMap;

class MessageClickListener implements View.OnClickListener {
	
	final MessageAdapter owner;
	private final HashMap item;
	
	MessageClickListener(MessageAdapter owner, HashMap item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		((Lorvono) owner.context.getApplicationContext()).setCategoryMap(item);
		if (owner.category.equals("peixun")) {
			((SlidingMainActivity) owner.context).showNewsDetail();
		} else if (owner.category.equals("gongsijishi")) {
			((SlidingMainActivity) owner.context).showCompanyRecordDetail();
		}
	}
}
