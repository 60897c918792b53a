/*
 * Handles the two header buttons of CompanyRecordDetailFragment. The menu button goes back and
 * unlocks sliding-menu swipes. The next button uses the stored playback state to pick the next
 * screen.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class CompanyRecordDetailClickListener implements View.OnClickListener {

	final CompanyRecordDetailFragment fragment;

	CompanyRecordDetailClickListener(CompanyRecordDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.topbar_menu_button:
			((SlidingMainActivity) fragment.context).goBack();
			// Going back restores TOUCHMODE_FULLSCREEN, undoing the TOUCHMODE_NONE set when the
			// detail opened.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.topbar_next_button:
			// With a non-empty "isPlayingId", playtype 0 opens the news detail. Otherwise playtype
			// 1 opens the live item at the app's stored position, and any other value shows a "no
			// next item" toast.
			int playType = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");

			Lorvono myApp = (Lorvono) (fragment.context
					.getApplicationContext());
			if (isPlayingId != "" && !isPlayingId.equals("")) {
				myApp.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) fragment.getActivity())
							.showNewsDetail(true);
				}
			} else {
				if (playType == 1) {
					myApp.setCategory("title");
					int position = myApp.getPosition();
					((SlidingMainActivity) fragment.getActivity())
							.showLiveItem(position);
				} else {
					// getString needs an attached fragment, so a detached fragment skips the
					// toast.
					if (fragment.isAdded()) {
						Toast.makeText(fragment.context,
								fragment.getString(R.string.noitemtonext),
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
