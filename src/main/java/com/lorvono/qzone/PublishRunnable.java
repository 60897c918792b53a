/*
 * Runs the Qzone share call on whatever thread starts it, using the activity's SDK instance and
 * its result listener.
 */
package com.lorvono.qzone;

import android.os.Bundle;

class PublishRunnable implements Runnable {

	final QzonePublishActivity activity;
	
	private final Bundle bundle;

	PublishRunnable(QzonePublishActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		activity.tencent.shareToQzone(activity, this.bundle, activity.uiListener);
	}

}
