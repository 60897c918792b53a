/*
 * Dispatches taps on the home screen's title bar, empty-state views and category buttons. The menu
 * icons open the left or right sliding menu, and the empty views retry the news list. Each
 * category button sets categoryId and page before calling loadNews, which reads them. The play
 * icon decides what to resume from the shared preferences and the application object.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class HomeClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeClickListener(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_icon:
			fragment.openLeftMenu();
			break;

		case R.id.title_right_icon:
			fragment.openRightMenu();
			break;

		case R.id.empty_view:
		case R.id.empty_image:
			fragment.loadNews();
			// A network type of 0 is the no-connection case that loadNews already reports, so only
			// the top gallery fetch is skipped here.
			if (AppUtils.getNetworkType(fragment.context) != 0)
				(new TopNewsTask(fragment)).execute(new Void[0]);
			break;

		case R.id.cat_tuijian:
			// A category switch restarts at page 0 so HomeNewsTask replaces the list instead of
			// appending.
			fragment.page = 0;
			fragment.categoryId = "4";
			fragment.loadNews();
			break;

		case R.id.cat_bendi:
			fragment.page = 0;
			fragment.categoryId = "3";
			fragment.loadNews();
			break;

		case R.id.cat_quanguo:
			fragment.page = 0;
			fragment.categoryId = "2";
			fragment.loadNews();
			break;

		case R.id.cat_meishi:
			fragment.page = 0;
			fragment.categoryId = "5";
			fragment.loadNews();
			break;

		case R.id.cat_dushu:
			fragment.page = 0;
			fragment.categoryId = "7";
			fragment.loadNews();
			break;

		// A non-empty isPlayingId reopens the news detail, but only when playtype is 0. Otherwise
		// playtype 1 reopens the live item at the application's stored position. Any other state
		// clears the category and asks the user to choose something.
		case R.id.menu_play_icon:
			int playType = fragment.prefs.getInt("playtype", 0);
			String playingId = fragment.prefs.getString("isPlayingId", "");
			Lorvono application = (Lorvono) fragment.context.getApplicationContext();
			if (playingId != "" && !playingId.equals("")) {
				application.setCategory("title");
				if (playType == 0)
					((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
			} else if (playType == 1) {
				application.setCategory("title");
				int position = application.getPosition();
				((SlidingMainActivity) fragment.getActivity()).showLiveItem(position);
			} else {
				// The isAdded check guards getString, which needs the fragment attached to an
				// activity.
				if (fragment.isAdded()) {
					application.setCategory("");
					Toast.makeText(fragment.context, fragment.getString(R.string.please_choose_anyone), Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}

	}

}
