/*
 * Reads prefs, context and slidingMenu, which PersonalSettingsFragment sets in onActivityCreated,
 * so clicks depend on that having run. context is cast to SlidingMainActivity for goBack.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

/**
 * Handles the personalisation settings title bar: the menu icon goes back, the play icon resumes
 * whatever the preferences say is playing.
 */
class PersonalSettingsClickListener implements View.OnClickListener {
	final PersonalSettingsFragment fragment;

	PersonalSettingsClickListener(PersonalSettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_image:
			((SlidingMainActivity) fragment.context).goBack();
			// Going back restores full-screen menu dragging, which PersonalSettingsFragment turned
			// off when it opened.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;

		case R.id.play_image:
			int playType = fragment.prefs.getInt("playtype", 0);
			String playingId = fragment.prefs.getString("isPlayingId", "");
			Lorvono application = (Lorvono) fragment.context.getApplicationContext();
			// Follows the same rules as the home play icon: a non-empty isPlayingId reopens the
			// news detail only for playtype 0, and playtype 1 reopens the live item at the stored
			// position. Otherwise a toast appears while attached, but unlike the home version the
			// category is not cleared.
			if (playingId != "" && !playingId.equals("")) {
				application.setCategory("title");
				if (playType == 0)
					((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
			} else if (playType == 1) {
				application.setCategory("title");
				int position = application.getPosition();
				((SlidingMainActivity) fragment.getActivity()).showLiveItem(position);
			} else if (fragment.isAdded())
				Toast.makeText(fragment.context, fragment.getString(R.string.please_choose_anyone), Toast.LENGTH_SHORT).show();
			break;
		}

	}

}
