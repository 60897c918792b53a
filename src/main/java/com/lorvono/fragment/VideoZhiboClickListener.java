package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

/**
 * 视频直播页面的返回和正在播放按钮（与InvestEditClickListener相同的按钮id）。
 */
class VideoZhiboClickListener implements View.OnClickListener {
	final VideoZhiboFragment fragment;

	VideoZhiboClickListener(VideoZhiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submenu:
			((SlidingMainActivity) fragment.context).goBack();
			fragment.slidingMenu.f(1);
			break;
		case R.id.subplay:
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
				Toast.makeText(fragment.context, fragment.getString(R.string.play_select), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
