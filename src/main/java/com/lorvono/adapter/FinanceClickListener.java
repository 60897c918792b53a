/*
 * Click handler for a finance row: it stores the row's map as the Lorvono application's category
 * map and asks the hosting SlidingMainActivity to show the finance detail for the adapter's index.
 * The adapter's context must be that activity, or the cast throws.
 */
package com.lorvono.adapter;

import android.view.View;

import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

import java.util.HashMap;

class FinanceClickListener implements View.OnClickListener {

	final FinanceAdapter owner;
	private final HashMap item;

	FinanceClickListener(FinanceAdapter adapter, HashMap item) {
		this.owner = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		Lorvono app = (Lorvono) owner.context.getApplicationContext();
		// The map must be stored before showFinanceDetail, which runs straight after it.
		app.setCategoryMap(item);
		((SlidingMainActivity) owner.context).showFinanceDetail(owner.index);
	}
}
