/*
 * Copies the level spinner's zero-based position into projectLevel, so the three labels submit as
 * 0, 1 and 2. Clearing the selection keeps the last value.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AdapterView;

class ProjectLevelSelectListener implements AdapterView.OnItemSelectedListener {

	final FinanceEditFragment fragment;
	
	ProjectLevelSelectListener(FinanceEditFragment parameter) {
		fragment = parameter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.projectLevel = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
