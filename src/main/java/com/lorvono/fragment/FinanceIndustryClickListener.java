/*
 * Handles the two top-bar buttons of FinanceIndustryFragment by reading its package-visible
 * context, preferences and slidingMenu, which exist only after onActivityCreated. The menu button
 * goes back and restores full-screen dragging of the sliding menu; the play button reopens the
 * recorded playing item or shows a tip.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class FinanceIndustryClickListener  implements View.OnClickListener  {
	final FinanceIndustryFragment fragment;
	
	FinanceIndustryClickListener(FinanceIndustryFragment captive){
		fragment = captive;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_button:
			//返回前一个Fragment
			((SlidingMainActivity) fragment.context).goBack();
			// Reverses the TOUCHMODE_NONE set in the fragment's initData.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_button:
			// Playing id present with type 0 opens the news detail; no id with type 1 opens the
			// live item at the application's saved position; otherwise a no-playing toast appears.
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
