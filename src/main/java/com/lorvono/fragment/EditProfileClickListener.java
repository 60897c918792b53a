/*
 * Routes clicks from the profile edit screen. The back button hides the keyboard, returns to the
 * previous screen and re-enables full-screen swiping of the sliding menu. The save button starts a
 * SaveProfileTask only when a network is available. The play button reopens the current news item
 * or live category from stored playback state, or shows a toast when there is none.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class EditProfileClickListener implements OnClickListener {
	final EditProfileFragment owner;

	EditProfileClickListener(EditProfileFragment editProfileFragment) {
		owner = editProfileFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nb_go_back:
			InputMethodManager manager = (InputMethodManager) owner.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			((SlidingMainActivity) owner.context).goBack();
			// EditProfileFragment switches swiping off when it opens, so leaving must turn it back
			// on.
			owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.btn_editprofile_save:
			// A network type of 0 from AppUtils is treated as no connection; any other value
			// allows the save.
			boolean isNetOpen = AppUtils.getNetworkType(owner.context) != 0;
			if (isNetOpen) {
				SaveProfileTask profileTask = new SaveProfileTask(owner);
				profileTask.execute(new Void[0]);
			} else {
				if (owner.isAdded()) {
					Toast.makeText(owner.context,
							owner.getString(R.string.network_notconnection),
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.nb_list_play:
			int playType = owner.prefs.getInt("playtype", 0);
			String playtingId = owner.prefs.getString("isPlayingId", "");
			Lorvono lorvono = (Lorvono) owner.context.getApplicationContext();
			// True only for a non-empty id. Example: playtype 1 with no playing id takes the else
			// branch and opens the live item at the app's saved position, while playtype 0 with no
			// id shows the no-category toast.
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
