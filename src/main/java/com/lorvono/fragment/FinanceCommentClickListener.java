/*
 * Handles clicks on the comment screen's header and send button for a FinanceCommentFragment,
 * choosing the action by view id. The menu button goes back through the hosting
 * SlidingMainActivity and restores full-screen sliding-menu touch. The play button reopens the
 * playing item or shows a no-playing toast, based on the stored playtype and isPlayingId
 * preferences. The send button posts the comment only when the user is logged in and a network is
 * present, and otherwise shows a toast or opens LoginActivity. It reads the owner's context, prefs
 * and slidingMenu, so it must fire only after the owner's onActivityCreated has set them.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class FinanceCommentClickListener implements View.OnClickListener {
    final FinanceCommentFragment owner;

    FinanceCommentClickListener(FinanceCommentFragment commentFragment) {
        owner = commentFragment;
    }

    public void onClick(View view)
    {
    	switch (view.getId()) 
        {
        case (R.id.menu_button):
        	SlidingMainActivity slidingMainActivity2 = (SlidingMainActivity) owner.context;
	        slidingMainActivity2.goBack();
	        // The fragment's setupList sets the above-content touch mode to none while this screen
	        // shows, so leaving through this button turns full-screen swiping back on.
	        owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        	break;
        	
        case (R.id.play_button):
        	int playtype = owner.prefs.getInt("playtype", 0);
        	String isPlayingId = owner.prefs.getString("isPlayingId", "");
        	Lorvono app = (Lorvono) owner.context.getApplicationContext();
        	// A non-empty isPlayingId selects the online branch. With playtype 0 it reopens the
        	// news detail; any other playtype only sets the category.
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
        	
        case (R.id.comment_send_button):
        	//检查用户是否登陆
    		boolean loginSuccess = owner.prefs.getBoolean("isLogin", false);
    		if(loginSuccess) {
        	   //判断是否有网络  
        	   if(AppUtils.getNetworkType(owner.context) != 0) {
        		   owner.sendComment();
        	   } else {
           		if(owner.isAdded()) {
                   Toast.makeText(owner.context, owner.getString(R.string.warning_no_net), Toast.LENGTH_LONG).show();
           		}
        	   }
    		}else {
    			//not logged in: open the login screen
    			Intent intent =new Intent();
                intent.setClass(owner.context, LoginActivity.class);
                owner.context.startActivity(intent);
    		}
        	break;
        }
    }
}
