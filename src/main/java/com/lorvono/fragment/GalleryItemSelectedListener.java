/*
 * Keeps the indicator dots in step with the top gallery by storing the selected position as
 * currentTopIndex and redrawing the dot grid.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final HomeFragment fragment;

	GalleryItemSelectedListener(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// With no top items loaded, topCount is 0 and the modulo is skipped; otherwise position 7
		// with 5 items gives index 2.
		if (fragment.topCount > 0) {
			i %= fragment.topCount;
			fragment.currentTopIndex = i;
			fragment.topAdapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}

}
