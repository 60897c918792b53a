/*
 * Handles the three buttons of the tender form, dispatching by view id. The menu button hides the
 * keyboard and leaves the form. The play button opens the live item or the news detail, depending
 * on stored preferences. The submit button calls submitTender directly.
 */
package com.lorvono.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class TenderEditClickListener implements View.OnClickListener {

	final TenderEditFragment fragment;

	TenderEditClickListener(TenderEditFragment tenderEditFragment) {
		this.fragment = tenderEditFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The keyboard is hidden before going back, and full-screen menu touch is restored because
		// the fragment turned it off on creation.
		case R.id.title_menu_btn:
			((InputMethodManager) fragment.context
					.getSystemService("input_method"))
					.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.RESULT_UNCHANGED_SHOWN);
			((SlidingMainActivity) fragment.context).goBack();
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;

		case R.id.title_play_btn:
			// These preferences are read on every click; playtype defaults to 0 and the playing id
			// to empty.
			int type = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");
			Lorvono appState = (Lorvono) fragment.context
					.getApplicationContext();
			// With no playing id, playtype 1 opens the live item at the stored position, and any
			// other type shows no_news_title. With a playing id, only playtype 0 opens the news
			// detail.
			if (isPlayingId == "" || isPlayingId.equals("")) {
				if (type == 1) {
					appState.setCategory("title");
					int queryNumber = appState.getPosition();
					((SlidingMainActivity) fragment.getActivity())
							.showLiveItem(queryNumber);
				} else {
					if (fragment.isAdded())
						Toast.makeText(fragment.context,
								fragment.getString(R.string.no_news_title),
								Toast.LENGTH_SHORT).show();
				}
			} else {
				appState.setCategory("title");
				if (type == 0) {
					((SlidingMainActivity) fragment.getActivity())
							.showNewsDetail(true);
				}
			}
			break;
		// Submitting goes straight to submitTender, with no network check here; submitTender
		// checks only that the subject is set.
		case R.id.submit_button:
			fragment.submitTender();
			break;
		}
	}

}
