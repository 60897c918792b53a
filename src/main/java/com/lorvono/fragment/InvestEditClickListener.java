/*
 * Handles clicks for the investment edit screen, using the owning fragment's context, preferences
 * and sliding menu. The back button hides the keyboard, returns to the previous screen and turns
 * full-screen sliding back on after the fragment turned it off. The submit button hands off to the
 * fragment's submitForm. The play button chooses what to show from the saved play state.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class InvestEditClickListener implements View.OnClickListener {
	final InvestEditFragment fragment;

	InvestEditClickListener(InvestEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the soft keyboard through the tapped view's window token before going back.
		case R.id.submenu:
			InputMethodManager imm = (InputMethodManager) fragment.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			((SlidingMainActivity) fragment.context).goBack();
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

			break;
		case R.id.add_submit:
			fragment.submitForm();
			break;
		case R.id.subplay:
			int playtype = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");
			Lorvono appCompat = (Lorvono) fragment.context
					.getApplicationContext();
			// A saved playing id that is not empty wins: the category becomes "title", and the
			// news detail opens only when playtype is 0. With no id, playtype 1 opens the live
			// item at the application's stored position. Anything else shows the select prompt,
			// and only while the fragment is attached, because getString needs an attached
			// fragment.
			if (isPlayingId != "" && !isPlayingId.equals("")) {
				// 播放正在播放的文章
				appCompat.setCategory("title");
				if (playtype == 0) {
					((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
				}
			} else {
				if (playtype == 1) {
					appCompat.setCategory("title");
					int p = appCompat.getPosition();
					((SlidingMainActivity) fragment.getActivity())
							.showLiveItem(p);
				} else {
					if (fragment.isAdded()) {
						Toast.makeText(fragment.context,
								fragment.getString(R.string.play_select),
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
