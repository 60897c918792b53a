/*
 * Handles clicks on the finance screen's error view, retry button, menu button and play button,
 * which the fragment wires to this one listener, choosing the action by view id. The error view
 * and retry button reload the current page. The menu button goes back through the host
 * SlidingMainActivity. The play button reads playback state from the fragment's preferences to
 * choose which screen to open.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class FinanceClickListener implements View.OnClickListener{
	  final UserFinanceFragment fragment;

	  FinanceClickListener(UserFinanceFragment fragment)
	  {
		  this.fragment = fragment;
	  }
	  
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.message_error:
			fragment.loadData();
			break;
		case R.id.button_retry:
			fragment.loadData();
			break;
		// fragment.context is the activity stored in onActivityCreated, so this cast needs the
		// host to be a SlidingMainActivity.
		case R.id.menu_button:
			((SlidingMainActivity) fragment.context).goBack();
			// This undoes the TOUCHMODE_NONE set in initList.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_button:
			int type = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs
					.getString("isPlayingId", "");
			Lorvono app = (Lorvono) fragment.context
					.getApplicationContext();
			// A non-empty isPlayingId means something is already playing. The category becomes
			// "title", and only playtype 0 opens the news detail; any other type returns without
			// navigating.
			if (isPlayingId != "" && !isPlayingId.equals(""))
			{
				app.setCategory("title");
				if (type == 0)
				{
					((SlidingMainActivity) fragment.getActivity())
							.showNewsDetail(true);
				}
				return;
			}
			// With nothing playing, playtype 1 opens the live item at the application's stored
			// position. Any other type only shows a hint, and only while the fragment is attached,
			// because getString throws on a detached fragment.
			if (type == 1)
			{
				app.setCategory("title");
				int position = app.getPosition();
				((SlidingMainActivity) fragment.getActivity())
						.showLiveItem(position);
			}
			else
			{
				if (fragment.isAdded()){Toast.makeText(fragment.context, fragment.getString(R.string.tip_localplayer), 
						Toast.LENGTH_SHORT).show();}
			}
			break;
		}
	}
}
