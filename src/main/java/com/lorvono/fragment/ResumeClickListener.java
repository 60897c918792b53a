/*
 * Dispatches clicks on the resume form. Submit checks connectivity and then asks the fragment to
 * submit. Home goes back and re-enables sliding swipes, and the play icon opens current playback
 * by the same rules as the company record screens.
 */
package com.lorvono.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class ResumeClickListener implements OnClickListener {
	final ResumeEditFragment resumeFragment;

	ResumeClickListener(ResumeEditFragment resumeEditFragment) {
		resumeFragment = resumeEditFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_button:
				// A network type of 0 is handled as no connection: a toast is shown and nothing is
				// submitted.
				int networkType = AppUtils.getNetworkType(resumeFragment.context);
				if (networkType == 0) {
					if (resumeFragment.isAdded()) {
						Toast.makeText(resumeFragment.context,
								resumeFragment.getString(R.string.no_network),
								Toast.LENGTH_SHORT).show();
					}
					return;
				} else {
					resumeFragment.submitForm();
				}
				break;
			case R.id.home_icon:
				((SlidingMainActivity) resumeFragment.context).goBack();
				resumeFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				break;
			case R.id.play_icon:
				// Despite its name, isPlaying holds playtype. With a stored playing id, 0 shows
				// the news detail; without one, 1 opens the live item at the global position and
				// anything else shows a toast.
				int isPlaying = resumeFragment.preferences.getInt("playtype", 0);
				String currentProgramId = resumeFragment.preferences.getString(
						"isPlayingId", "");
				Lorvono globalVariable = (Lorvono) resumeFragment.context
						.getApplicationContext();
				if (currentProgramId != "" && !currentProgramId.equals("")) {
					globalVariable.setCategory("title");
					if (isPlaying == 0) {
						((SlidingMainActivity) resumeFragment.getActivity())
								.showNewsDetail(true);
					}
				} else {
					if (isPlaying == 1) {
						globalVariable.setCategory("title");
						int categoryIndex = globalVariable
								.getPosition();
						((SlidingMainActivity) resumeFragment.getActivity())
								.showLiveItem(categoryIndex);
					} else {
						if (resumeFragment.isAdded()) {
							Toast.makeText(resumeFragment.context,
									resumeFragment.getString(R.string.no_program_playing),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;

		}
	}
}
