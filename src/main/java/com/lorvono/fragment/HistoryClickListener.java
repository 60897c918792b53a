package com.lorvono.fragment;

import android.view.View;

import com.lorvono.R;
import com.lorvono.activity.SlidingMainActivity;

class HistoryClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	HistoryClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_button:
			((SlidingMainActivity) fragment.context).goBack();
			fragment.slidingMenu.f(1);
			break;
		case R.id.play_button:
			((SlidingMainActivity) fragment.getActivity()).showPlaying(R.string.no_playing);
			break;
		default:
			break;
		}
	}
}
