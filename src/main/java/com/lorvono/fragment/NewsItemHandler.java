/*
 * Handles gallery-click messages on the looper it was created on. For what 0, it reads "pos",
 * wraps it into the top list, stores that item's map on the application and asks the activity to
 * show the news detail without the play flag.
 */
package com.lorvono.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

import java.util.HashMap;

class NewsItemHandler extends Handler {
	final HomeFragment fragment;

	NewsItemHandler(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			Bundle bundle = message.getData();
			int position = bundle.getInt("pos");
			// the gallery repeats its items, so map the position back into the top list
			int index = position %= fragment.topCount;
			HashMap map = (HashMap) fragment.topList.get(index);
			((Lorvono) fragment.context.getApplicationContext()).setCategoryMap(map);
			((SlidingMainActivity) fragment.getActivity()).showNewsDetail(false);
			break;
		}
	}
}
