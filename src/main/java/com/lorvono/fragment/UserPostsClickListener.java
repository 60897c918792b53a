/*
 * Routes clicks from a UserPostsFragment's top bar and error views. The left icon goes back, the
 * right icon reopens current playback, and the error layout or retry button reloads the current
 * page.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class UserPostsClickListener implements View.OnClickListener {
	final UserPostsFragment owner;

	UserPostsClickListener(UserPostsFragment frag) {
		owner = frag;
	}

	public void onClick(View v) {
		int id = v.getId();
        switch (id) {
        case R.id.nav_left_icon:
    		((SlidingMainActivity)owner.context).goBack();
    		// Restores the full-screen sliding-menu touch that setupList turned off.
    		owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        	break;
        case R.id.nav_right_icon:
    		int playtype = owner.prefs.getInt("playtype", 0);
    		String isPlayingCid = owner.prefs.getString("isPlayingId", "");
    		Lorvono app = (Lorvono) owner.context.getApplicationContext();
    		// Nothing playing: playtype 1 reopens the live item at the application's stored
    		// position; any other playtype gives a not-playing toast.
    		if (isPlayingCid == "" || isPlayingCid.equals("")) {
    			if (playtype == 1) {
    				app.setCategory("title");
    				int position = app.getPosition();
    				((SlidingMainActivity)owner.getActivity()).showLiveItem(position);
    			} else {
    				if (owner.isAdded())
    					Toast.makeText(owner.context, owner.getString(R.string.nav_not_play), Toast.LENGTH_SHORT).show();
    			}
    		} else {
    			app.setCategory("title");
    			// Something playing: only playtype 0 opens the detail screen; other types just set
    			// the category.
    			if (playtype == 0) {
    				((SlidingMainActivity)owner.getActivity()).showNewsDetail(true);
    			}
    		}
        	break;
        // Falls through, so a tap on either the error layout or the retry button reloads.
        case R.id.hint_load_failed:
        case R.id.retry_button:
        	owner.loadData();
        	break;
        }
	}		
	
}
