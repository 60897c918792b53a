/*
 * Once authorization completes, finishes the authorization activity, reached through the owning
 * callback.
 */
package com.lorvono.activity;

import com.lorvono.sinaweibo.SinaCallbackBase;

class SinaAuthFinishCallback extends SinaCallbackBase {
	final SinaAuthCallback owner;

	SinaAuthFinishCallback(SinaAuthCallback owner) {
		this.owner = owner;
	}
	@Override
	public void onAuthFinished() {	
		owner.activity.finish();
	}
}
