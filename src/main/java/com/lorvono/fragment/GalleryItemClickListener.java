/*
 * Turns a tap on a top-gallery item into a message with what 0 and the tapped position under
 * "pos". It posts that message to the fragment's clickHandler, where NewsItemHandler opens the
 * item.
 */
package com.lorvono.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment fragment;

	GalleryItemClickListener(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		Bundle bundle = new Bundle();
		bundle.putInt("pos", position);
		Message message = new Message();
		message.what = 0;
		message.setData(bundle);
		fragment.clickHandler.sendMessage(message);
	}
}
