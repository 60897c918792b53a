/*
 * Handles the three top-bar buttons of the finance form, reading the FinanceEditFragment's
 * context, prefs and slidingMenu fields directly. The menu button hides the keyboard, goes back
 * and lets the side menu be dragged again. Submit hands off to the fragment's own form check. Play
 * chooses a screen from the playback state stored in preferences.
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

class FinanceEditClickListener implements View.OnClickListener {

	final FinanceEditFragment fragment;
	
	FinanceEditClickListener(FinanceEditFragment parameter) {
		fragment = parameter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMenu: 
			// The keyboard is hidden before goBack so that it does not stay open over the next
			// screen.
			InputMethodManager imm = (InputMethodManager)fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			SlidingMainActivity cx = (SlidingMainActivity) fragment.context;
			cx.goBack();
			// This undoes the TOUCHMODE_NONE set in initSpinners, so the side menu can be dragged
			// open again once the form is left.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.btnSubmit:
			fragment.submitForm();
			break;
		case R.id.btnPlay:
			int playtype = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");
			Lorvono manager = (Lorvono) fragment.context.getApplicationContext();
			// When nothing is recorded as playing, playtype 1 shows the live item at the manager's
			// stored position. Any other playtype only shows a toast, which is guarded by isAdded
			// because getString needs an attached fragment.
			if (isPlayingId == "" || isPlayingId.equals("")) {      
		    	  if (playtype == 1) {
		        	manager.setCategory("title");
		        	int currentPosition = manager.getPosition();
		        	((SlidingMainActivity) fragment.getActivity()).showLiveItem(currentPosition);
		    	  } else {
		        	if (fragment.isAdded()) {
		        		Toast.makeText(fragment.context, fragment.getString(R.string.no_audio_playing), Toast.LENGTH_SHORT).show();
		        	}
		    	  }
			} else {
				// When an id is playing, the category is set in every case, but the news detail
				// screen opens only for playtype 0.
				manager.setCategory("title");
		    	if (playtype == 0) {
		    		((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
		    	}  
			}
			break;
		}
	}
}
