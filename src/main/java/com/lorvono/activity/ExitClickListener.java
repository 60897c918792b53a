/*
 * Exits from the exit dialog: it asks the Lorvono application object to finish its activities,
 * then stops MusicService, using the dialog activity as the intent's context.
 */
package com.lorvono.activity;

import android.content.Intent;
import android.view.View;

import com.lorvono.Lorvono;
import com.lorvono.service.MusicService;

class ExitClickListener implements View.OnClickListener {

	final ExitDialogActivity exitActivity;
	private final Lorvono app;

	ExitClickListener(ExitDialogActivity exitActivity, Lorvono app) {
		this.exitActivity = exitActivity;
		this.app = app;
	}

	@Override
	public void onClick(View v) {

		// 关闭程序中所有的Activities
		app.finishActivities();

		Intent stopIntent = new Intent(exitActivity, MusicService.class);
		exitActivity.stopService(stopIntent);
	}
}
