/*
 * Retry-button handler that reloads the push detail page through loadPage, but only when
 * AppUtils.isEmptyString reports the activity's url as non-empty.
 */
package com.lorvono.activity;

import android.view.View;

import com.lorvono.util.AppUtils;

/**
 * “重新载入”事件监听
 *
 */
class PushDetailRetryListener implements View.OnClickListener {

	final PushDetailActivity activity;

	PushDetailRetryListener(PushDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isEmptyString(activity.url)) {
			activity.loadPage();
		}
	}
}
