/*
 * Handles clicks on a BindFragment's menu, play and two account-binding buttons, reading and
 * writing that fragment's fields directly. Every click first reloads the fragment's sinaAuthorized
 * and tencentAuthorized flags from its preferences, so the binding branches act on the stored
 * state. The binding buttons check connectivity first. Online, they either start authorization or
 * show an unbind dialog, depending on the flag; offline, they show a connection-failure toast.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SinaAuthActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class AuthClickListener implements View.OnClickListener {
	final BindFragment owner;

	AuthClickListener(BindFragment frag) {
		owner = frag;
	}
	
	public void onClick(View v) {
		int id = v.getId();
        // Reloaded on every click, before the switch, so a value stored since the last click is
        // seen by the binding cases below.
        owner.sinaAuthorized = owner.preferences.getBoolean("sina_auth", false);
        owner.tencentAuthorized = owner.preferences.getBoolean("tencent_auth", false);
        switch (id) {
        // The cast assumes the host activity is a SlidingMainActivity. Going back also returns the
        // sliding menu to full-screen touch.
        case R.id.menu_button:
    		((SlidingMainActivity)owner.context).goBack();
    		owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        	break;
        case R.id.play_button:
    		int playtype = owner.preferences.getInt("playtype", 0);
    		String isPlayingCid = owner.preferences.getString("isPlayingId", "");
    		Lorvono app = (Lorvono) owner.context.getApplicationContext();
    		// An empty isPlayingId means nothing is playing. With playtype 1 the live item at the
    		// application's stored position is reopened; any other playtype only shows a
    		// not-playing toast.
    		if (isPlayingCid == "" || isPlayingCid.equals("")) {
    			if (playtype == 1) {
    				app.setCategory("title");
    				int position = app.getPosition();
    				((SlidingMainActivity)owner.getActivity()).showLiveItem(position);
    			} else {
    				// getString needs an attached fragment, so the toast is skipped after
    				// detachment.
    				if (owner.isAdded())
    					Toast.makeText(owner.context, owner.getString(R.string.nav_not_play), Toast.LENGTH_SHORT).show();
    			}
    		} else {
    			// Something is playing: the category is set to "title" either way, but the detail
    			// screen is only shown for playtype 0.
    			app.setCategory("title");
    			if (playtype == 0) {
    				((SlidingMainActivity)owner.getActivity()).showNewsDetail(true);
    			}
    		}
        	break;
        case R.id.bind_sina:
        	// A network type of 0 is treated as no connection.
        	if (AppUtils.getNetworkType(owner.context) != 0) {
        		if (!owner.sinaAuthorized) {
		            Intent intent = new Intent();
		    		intent.setClass(owner.context, SinaAuthActivity.class);
		    		owner.startActivity(intent);
        		} else {
        			owner.showSinaUnbindDialog();
        		}
        	} else {
        		if (owner.isAdded())
        			Toast.makeText(owner.context, owner.getString(R.string.connect_fail), Toast.LENGTH_LONG).show();
        	}
        	break;
        case R.id.bind_tencent:
        	if (AppUtils.getNetworkType(owner.context) != 0) {
        		if (!owner.tencentAuthorized) {
        			owner.startTencentAuth();
        		} else {
        			owner.showTencentUnbindDialog();
        		}        		
        	} else {
        		if (owner.isAdded())
        			Toast.makeText(owner.context, owner.getString(R.string.connect_fail), Toast.LENGTH_LONG).show();
        	}
        	break;
        }
	}		

}
