/*
 * Each click is routed by view id. The two menu buttons call the fragment's sliding-menu toggles.
 * The play button chooses a screen from the "playtype" and "isPlayingId" preferences. The error
 * view and the refresh button both reload the grid.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

/**
 * Routes clicks on the header buttons, error view and refresh button of GongqiuFragment.
 */
class GongqiuClickListener implements View.OnClickListener {
	final GongqiuFragment fragment;

	GongqiuClickListener(GongqiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.menu_button:
			fragment.toggleLeftMenu();
			break;
		case R.id.category_toggle_menu:
			fragment.toggleRightMenu();
			break;
		case R.id.category_toggle_play:
			// "isPlayingId" is stored as a String; empty means nothing is playing.
			int playtype = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");

			Lorvono myApp = (Lorvono) (fragment.context
					.getApplicationContext());

			// Playtype 0 with an active item reopens the news detail, and an active item with
			// another playtype only sets the category. With no active item, playtype 1 opens the
			// live item at the stored position; anything else shows a toast.
			if (!isPlayingId.equals("")) {
				myApp.setCategory("title");
				if (playtype == 0) {
					((SlidingMainActivity) fragment.getActivity())
							.showNewsDetail(true);
				}
			} else {
				if (playtype == 1) {
					myApp.setCategory("title");
					int position = myApp.getPosition();
					((SlidingMainActivity) fragment.getActivity())
							.showLiveItem(position);
				} else {
					if (fragment.isAdded()) {
						Toast.makeText(fragment.context,
								fragment.getString(R.string.noitemtonext),
								Toast.LENGTH_SHORT).show();
					}

				}
			}

			break;
		// Both ids reach loadCategories, which checks the network itself before starting a load.
		case R.id.categories_error:
		case R.id.categories_refresh:
			fragment.loadCategories();
		default:
			break;
		}
	}
}
