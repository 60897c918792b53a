/*
 * Shows the posd_cancel string as a short toast; it gets its context from the listener's activity
 * field.
 */
package com.lorvono.qzone;

import android.widget.Toast;

import com.lorvono.R;

class ShareCancelToast implements Runnable {
	private final QzoneShareListener shareListener;

	ShareCancelToast(QzoneShareListener paramShareListener) {
		this.shareListener = paramShareListener;
	}

	@Override
	public void run() {
		Toast.makeText(shareListener.activity, 
				shareListener.activity.getString(R.string.posd_cancel), Toast.LENGTH_SHORT).show();
	}
}
