/*
 * Stores the chosen spinner position on the fragment as a 1-based type: position 0 gives
 * selectedType 1, which InvestSubmitTask sends as investWay.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AdapterView;

class InvestWayListener implements AdapterView.OnItemSelectedListener {
	final InvestEditFragment owner;

	InvestWayListener(InvestEditFragment frag) {
		owner = frag;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectedType = position + 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
