/*
 * Stores the spinner choice in PublishRequestFragment.rangeIndex as a 1-based value, so the first
 * item gives 1; PostProductTask sends it as period. Clearing the selection leaves the value
 * unchanged.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AdapterView;

class PeriodSelectListener implements AdapterView.OnItemSelectedListener {
	final PublishRequestFragment fragment;
	
	PeriodSelectListener(PublishRequestFragment publishfragment) {
		fragment = publishfragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.rangeIndex = position + 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
