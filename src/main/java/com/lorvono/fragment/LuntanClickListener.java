/*
 * Handles taps on the forum screen. The retry controls reload the forum list, the header buttons
 * open the side menus, and the play button jumps to what is playing.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class LuntanClickListener implements View.OnClickListener{
	final LuntanFragment fragment;
	
	LuntanClickListener(LuntanFragment luntanfragment) {
		fragment = luntanfragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
        case R.id.retry_view:
        case R.id.retry_button:
            fragment.loadForums();
            break;
        case R.id.left_menu_button:
            fragment.showLeftMenu();
            break;
        case R.id.right_menu_button:
        	fragment.showRightMenu();
            break;
        case R.id.play_button:
        	// Play button rules: a non-empty isPlayingId opens news detail only when playtype is
        	// 0, and any other playtype just sets the category. With nothing playing, playtype 1
        	// opens the live item at the app's stored position. In every other case a toast is
        	// shown, but only while the fragment is attached, so that getString can resolve.
        	int playtype = fragment.prefs.getInt("playtype", 0);
        	String current = fragment.prefs.getString("isPlayingId", "");
        	Lorvono app = (Lorvono)fragment.context.getApplicationContext();
        	if (!current.equals("")) {
            	app.setCategory("title");
        		if (playtype == 0) {
        			((SlidingMainActivity)fragment.getActivity()).showNewsDetail(true);
        		}
        	} else if (playtype == 1) {
        		app.setCategory("title");
        		int cid = app.getPosition();
        		((SlidingMainActivity)fragment.getActivity()).showLiveItem(cid);
        	} else {
        		if (fragment.isAdded()){
    	    		Toast.makeText(fragment.context,
    				    			fragment.getString(R.string.toast_no_playing), Toast.LENGTH_SHORT)
    						.show();
	    		}
        	}
        	break;
    	}
	}
}
