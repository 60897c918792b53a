/*
 * Routes clicks from a LiveAudioFragment page: the left and right buttons open the left and
 * secondary sliding menus, play shows the player, and the error view or retry button reload the
 * channel list.
 */
package com.lorvono.fragment;

import android.view.View;

import com.lorvono.R;
import com.lorvono.activity.SlidingMainActivity;

class ChannelListClickListener implements View.OnClickListener {
	final LiveAudioFragment fragment;

	ChannelListClickListener(LiveAudioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			fragment.openMenu();
			break;
		case R.id.right_button:
			fragment.closeMenu();
			break;
		case R.id.play_button:
			((SlidingMainActivity) fragment.getActivity()).showPlaying(R.string.no_playing);
			break;
		case R.id.error_view:
		case R.id.retry_button:
			fragment.loadData();
			break;
		default:
			break;
		}
	}
}
