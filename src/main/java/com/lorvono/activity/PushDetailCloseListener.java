/*
 * Close-button handler that finishes the push detail activity and returns to the screen beneath
 * it.
 */
package com.lorvono.activity;

import android.view.View;

/**
 * 关闭页面事件监听
 *
 */
class PushDetailCloseListener implements View.OnClickListener {
	final PushDetailActivity activity;

	PushDetailCloseListener(PushDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
