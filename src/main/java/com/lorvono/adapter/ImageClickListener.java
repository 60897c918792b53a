/*
 * Click handler for an image-list row: it passes the tid, subject and thumbnail URL captured at
 * bind time to showProgramList on the hosting SlidingMainActivity. The owning adapter's context
 * must be that activity, or the cast throws.
 */
package com.lorvono.adapter;

import android.view.View;

import com.lorvono.activity.SlidingMainActivity;

class ImageClickListener implements View.OnClickListener {
	private final int tid;
	private final String subject;
	final ImageListAdapter owner;
	private final String imageUrl;

	ImageClickListener(ImageListAdapter adapter, int tid, String subject,
			String imageUrl) {
		this.owner = adapter;
		this.tid = tid;
		this.subject = subject;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		((SlidingMainActivity) owner.context).showProgramList(tid, subject, imageUrl);
	}
}
