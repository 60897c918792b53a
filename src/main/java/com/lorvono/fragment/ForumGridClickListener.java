/*
 * Handles clicks on the forum grid screen by view id. The error layout and the retry button both
 * call loadForums, and the menu button goes back through SlidingMainActivity and restores
 * full-screen sliding-menu touch. The play button follows the same playtype and isPlayingId rules
 * as the comment screen's listener.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class ForumGridClickListener implements View.OnClickListener {
    final ForumGridFragment owner;

    ForumGridClickListener(ForumGridFragment forumGridFragment) {
        owner = forumGridFragment;
    }

    public void onClick(View view)
    {
    	switch (view.getId()) 
        {
        // The whole error area and the retry image start the same reload, and loadForums checks
        // the network again first.
        case (R.id.error_layout):
        	owner.loadForums();
        	break;
        case (R.id.retry_button):
        	owner.loadForums();
        	break;
        case (R.id.menu_button):
        	SlidingMainActivity slidingMainActivity2 = (SlidingMainActivity) owner.context;
	        slidingMainActivity2.goBack();
	        owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        	break;
        	
        case (R.id.play_button):
        	// Both defaults apply when nothing is stored: isPlayingId is empty and playtype is 0,
        	// so the offline branch shows the no-playing toast.
        	int playtype = owner.prefs.getInt("playtype", 0);
        	String isPlayingId = owner.prefs.getString("isPlayingId", "");
        	Lorvono app = (Lorvono) owner.context.getApplicationContext();
        	if (isPlayingId !="" && !isPlayingId.equals("")){
        		//在线
        		app.setCategory("title");  
        		if (playtype ==  0){
        			//如果当前在播放某个主题,则将主题\
        			SlidingMainActivity slidingMainActivity3 = (SlidingMainActivity)owner.getActivity();
        			slidingMainActivity3.showNewsDetail(true);
				}
        	} else {
        		//离线
        		if (playtype ==  1){
        			app.setCategory("title");
        			int subcategoryid = app.getPosition();
        			SlidingMainActivity slidingMainActivity= (SlidingMainActivity)owner.getActivity();
        			slidingMainActivity.showLiveItem(subcategoryid);
				} else {
		    		if(owner.isAdded()) {
		                Toast.makeText(owner.context, owner.getString(R.string.no_playing), Toast.LENGTH_SHORT).show();
		    		}
				}
        	}
        	break;
        }
    }
}
