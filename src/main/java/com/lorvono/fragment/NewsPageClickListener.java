/*
 * Handles clicks for NewsFragment's header and error views. Retry and the error view reload, and
 * the side buttons open the left or right menu. The play button reads playtype and isPlayingId
 * from the fragment's preferences. It then opens the news detail, reopens the live item at the
 * application's saved position, or shows a toast that nothing is playing.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class NewsPageClickListener implements View.OnClickListener {
	final NewsFragment fragment;

	NewsPageClickListener(NewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.retry_button:
		case R.id.error_view:
			fragment.loadData();
			break;
		case R.id.leftButton:
			fragment.openLeftMenu();
			break;
		case R.id.playButton:

			// A missing playtype counts as 0 and a missing isPlayingId as empty, so either missing
			// value leads to the no-play toast.
			int playType = fragment.prefs.getInt("playtype",
					0);
			String playingId = fragment.prefs.getString("isPlayingId",
					"");

			Lorvono app = (Lorvono) NewsFragment.appContext
					.getApplicationContext();

			// A non-empty playing id sets the category to "title" and opens the news detail only
			// when playtype is 0. Otherwise nothing further happens.
			if(playingId != "" && !playingId.equals("") ) {
				app.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
				}

			}else {
			
			// With no playing id, playtype 1 reopens the live item at the position stored in the
			// application; any other type shows the no-play toast.
			if (playType == 1) {
				app.setCategory("title");
				int position = app.getPosition();
				((SlidingMainActivity) fragment.getActivity())
						.showLiveItem(position);
			} else {
				if (fragment.isAdded()) {
					Toast.makeText(NewsFragment.appContext,
							fragment.getString(R.string.no_play), Toast.LENGTH_SHORT).show();
				}
			}

			}

			break;

		case R.id.rightButton:
			fragment.openRightMenu();
			break;

		}

	}

}
