/*
 * Shows the posd_error string as a short toast; it gets its context from the listener's activity.
 */
package com.lorvono.qzone;

import android.widget.Toast;

import com.lorvono.R;

class ShareErrorToast implements Runnable {
	private final QzoneShareListener shareListener;

	ShareErrorToast(QzoneShareListener paramShareListener) {
		this.shareListener = paramShareListener;
	}

	@Override
	public void run() {
		Toast.makeText(shareListener.activity,
				shareListener.activity.getString(R.string.posd_error), Toast.LENGTH_SHORT).show();
	}
}
