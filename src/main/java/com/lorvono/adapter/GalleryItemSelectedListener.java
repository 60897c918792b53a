/*
 * On each selection, folds the raw position into 0..count-1, stores it in galleryPosition,
 * invalidates indicatorAdapter and shows that entry's title. For example, position 8 with 3 items
 * gives 2. With count 0 it does nothing, which avoids a division by zero.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 焦点图选中项变化时的监听器，更新指示点和标题。
 *
 */
class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final AudioNewsAdapter adapter;
	GalleryItemSelectedListener(AudioNewsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (adapter.count != 0) {
			adapter.galleryPosition = (position % adapter.count);
			adapter.indicatorAdapter.notifyDataSetInvalidated();
			String title = (String) ((HashMap) adapter.galleryItems
					.get(position % adapter.count)).get("title");
			adapter.galleryTitle.setText(title);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
