/*
 * Stores the finance-type spinner choice on the fragment as a 1-based code: position 0 becomes 1,
 * and the sixth entry becomes 6.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AdapterView;

class FinanceTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final FinanceEditFragment fragment;
	
	FinanceTypeSelectListener(FinanceEditFragment parameter) {
		fragment = parameter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		fragment.financeMode= position + 1;
	}

	/**
	 * Clearing the selection keeps the previous financeMode.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
