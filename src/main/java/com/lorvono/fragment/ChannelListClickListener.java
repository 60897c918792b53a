package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class ChannelListClickListener implements View.OnClickListener {
	final SignInFragment fragment;

	ChannelListClickListener(SignInFragment fragment) {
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
			int playtype = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");
			Lorvono app = (Lorvono) fragment.context.getApplicationContext();
			if (!isPlayingId.equals("")) {
				app.setCategory("title");
				if (playtype == 0) {
					((SlidingMainActivity) fragment.getActivity()).showLogin(true);
				}
			} else if (playtype == 1) {
				app.setCategory("title");
				((SlidingMainActivity) fragment.getActivity()).showSubcategoryList(app.getPosition());
			} else if (fragment.isAdded()) {
				Toast.makeText(fragment.context, fragment.getString(R.string.no_playing), Toast.LENGTH_SHORT).show();
			}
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
