/*
 * Routes clicks on the read-only profile screen. The confirm button opens the edit screen. The
 * back button returns and re-enables the full-screen swiping that ProfileFragment disabled. The
 * play button resumes playback from stored state, using the same rules as the other screens'
 * listeners.
 */
package com.lorvono.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class ProfileClickListener implements OnClickListener {
	final ProfileFragment owner;

	ProfileClickListener(ProfileFragment profileFragment) {
		owner = profileFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_profile_confirm:
			((SlidingMainActivity) owner.context).showEditProfile();
			break;
		case R.id.nb_go_back:
			((SlidingMainActivity) owner.context).goBack();
			owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.nb_list_play:
			int playType = owner.prefs.getInt("playtype", 0);
			String playtingId = owner.prefs.getString("isPlayingId", "");
			Lorvono lorvono = (Lorvono) owner.context.getApplicationContext();
			// True only for a non-empty playing id. With one stored, only playtype 0 changes
			// screen, while playtype 1 just sets the category.
			if (playtingId != "" && !playtingId.equals("")) {
				lorvono.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) owner.getActivity()).showNewsDetail(true);
				}
			} else {
				if (playType == 1) {
					lorvono.setCategory("title");
					int categoryId = lorvono.getPosition();
					((SlidingMainActivity) owner.getActivity())
							.showLiveItem(categoryId);
				} else {
					if (owner.isAdded()) {
						Toast.makeText(owner.context,
								owner.getString(R.string.play_nocategory),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}

	}

}
