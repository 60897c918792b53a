/*
 * Handles the two top-bar buttons of AboutFragment by reading that fragment's package-visible
 * context, preferences and slidingMenu fields, so it can only work after onActivityCreated has
 * filled them. The menu button goes back and re-enables full-screen dragging of the sliding menu;
 * the play button reopens what preferences record as playing, or shows a tip.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class AboutClickListener  implements View.OnClickListener  {
	final AboutFragment fragment;

	AboutClickListener(AboutFragment captive) {
		fragment = captive;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
			case R.id.menu_button:
				//返回前一个Fragment  
				((SlidingMainActivity) fragment.context).goBack();
				// Undoes the TOUCHMODE_NONE set when the fragment started, so the menu can be
				// swiped open again on the previous screen.
				fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				break;
			case R.id.play_button:
				// With a playing id, type 0 opens the news detail; with no id, type 1 opens the
				// live item at the application's saved position; every other case shows the
				// no-playing toast.
				int playType = fragment.preferences.getInt("playtype",0);
		    	String isPlayingId = fragment.preferences.getString("isPlayingId", "");
				String category = "";
				Lorvono mainApp = (Lorvono) fragment.context.getApplicationContext();
				if(isPlayingId != "" && !isPlayingId.equals("")){
					category = "title";
					mainApp.setCategory(category);
					if(playType == 0) {
						((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
					}
				}else {
					if(playType == 1)  {
						category = "title";
						mainApp.setCategory(category);
						int position = mainApp.getPosition();
					    ((SlidingMainActivity) fragment.getActivity()).showLiveItem(position);
					}else {
						if (fragment.isAdded()) {
							Toast.makeText(fragment.context, fragment.getString(R.string.tip_no_playing), Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;	
		}
	}
}
