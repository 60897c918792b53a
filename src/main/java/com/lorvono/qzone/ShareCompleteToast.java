/*
 * Shows the posd_complete string as a short toast, with the listener's activity as its context.
 */
package com.lorvono.qzone;

import android.widget.Toast;

import com.lorvono.R;

class ShareCompleteToast implements Runnable {
	private final QzoneShareListener shareListener;

	ShareCompleteToast(QzoneShareListener paramShareListener) {
		this.shareListener = paramShareListener;
	}

	@Override
	public void run() {
		Toast.makeText(shareListener.activity, 
				shareListener.activity.getString(R.string.posd_complete), Toast.LENGTH_SHORT).show();
	}
}
