/*
 * Caches the title view, finance text view and clickable container of one finance row for
 * FinanceAdapter.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.TextView;

public class FinanceHolder {
	TextView titleView;
	TextView financeView;
	View container;
	final FinanceAdapter owner;

	public FinanceHolder(FinanceAdapter adapter) {
		this.owner = adapter;
	}

}
