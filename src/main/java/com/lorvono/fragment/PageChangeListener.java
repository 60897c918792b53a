/*
 * Reacts to a tab change in LiveItemFragment's pager. It stores the selected item map as the
 * application's category and starts MusicService with playtype 1, so playback follows the chosen
 * tab.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.lorvono.service.MusicService;

import java.util.HashMap;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final LiveItemFragment fragment;

	PageChangeListener(LiveItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		Log.e("setOnPageChangeListener", index + "");
		
		HashMap category;
		// The page index is used directly as a list index, so the fragment's items must hold a
		// HashMap at every tab position.
		category = (HashMap) fragment.items.get(index);
		fragment.app.setCategoryMap(category);

		// Uses the same playtype extra as LiveItemFragment's initial start, so each tab selection
		// sends the service the same request.
		Intent intent = new Intent(fragment.appContext, MusicService.class);
		intent.putExtra("playtype", 1);
		
		fragment.appContext.startService(intent);

	}
}
