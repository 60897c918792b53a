/*
 * Click handler for the loading screen's start button. It records that the app has been opened,
 * launches the main sliding activity, and finishes the loading screen so that Back does not return
 * to it.
 */
package com.lorvono.activity;

import android.content.Intent;
import android.view.View;

import com.lorvono.R;

/**
 * 点击后进入程序主页面
 *
 */
class LoadingEnterListener implements View.OnClickListener {
	final LoadingActivity activity;

	LoadingEnterListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
			case R.id.start_button : 
				it = new Intent(activity, SlidingMainActivity.class);
				activity.prefsEditor.putBoolean("isOpen", true);
				activity.prefsEditor.commit();
				activity.startActivity(it);
				activity.finish();
				break;
		}
	}
	
}
