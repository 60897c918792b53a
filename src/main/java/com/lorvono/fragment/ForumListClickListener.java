/*
 * Dispatches every clickable view of ForumListFragment by id, reading and changing that fragment's
 * package fields. A tab button resets paging, highlights itself, records its number in selectedTab
 * and reloads. The publish button either opens login or chooses an edit screen from selectedTab.
 * The remaining cases go back, toggle the filter panel, react to playback state or retry loading.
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

class ForumListClickListener implements View.OnClickListener {
	
	final ForumListFragment listFragment;
	
	ForumListClickListener(ForumListFragment fragment) {
		listFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit: 
			// Login state comes from the preferences. When it is false, LoginActivity is started
			// and this screen stays underneath.
			boolean isLogin = listFragment.prefs.getBoolean("isLogin", false);
			if (!isLogin) {
				// 跳到登录界面
				Intent intent = new Intent();
				intent.setClass(listFragment.context, LoginActivity.class);
				listFragment.context.startActivity(intent);
			}	else {
				// Tab 10 opens the post editor and tab 12 the resume editor. Every other tab (7,
				// 8, 9, 11) opens showShenbaoEdit. Each call receives the forum id and the tab
				// number.
				if (listFragment.selectedTab == 10) {
					((SlidingMainActivity) listFragment.getActivity()).showForumPost(listFragment.forumId, listFragment.selectedTab);
				} else if (listFragment.selectedTab == 12) {
					((SlidingMainActivity) listFragment.getActivity()).showResumeEdit(listFragment.forumId, listFragment.selectedTab);
				} else {
					((SlidingMainActivity) listFragment.getActivity()).showShenbaoEdit(listFragment.forumId, listFragment.selectedTab);	
				}
			}
			break;
		case R.id.btnMenu: 
			((SlidingMainActivity) listFragment.context).goBack();
			listFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.tabButton7:
			// pageIndex is reset so the new tab starts at its first page. selectedTab is updated
			// before loadThreads, and the publish button and onResume later rely on it.
			listFragment.pageIndex = 0;
		    listFragment.selectTab(listFragment.tabButton7);
		    listFragment.selectedTab = 7;
		    listFragment.loadThreads();
            break;
        case R.id.tabButton8:
        	listFragment.pageIndex = 0;
            listFragment.selectTab(listFragment.tabButton8);
            listFragment.selectedTab = 8;
            listFragment.loadThreads();
            break;
        case R.id.tabButton9:
        	listFragment.pageIndex = 0;
            listFragment.selectTab(listFragment.tabButton9);
            listFragment.selectedTab = 9;
            listFragment.loadThreads();
            break;
        case R.id.tabButton10:
        	listFragment.pageIndex = 0;
            listFragment.selectTab(listFragment.tabButton10);
            listFragment.selectedTab = 10;
            listFragment.loadThreads();
            break;
        case R.id.tabButton11:
        	listFragment.pageIndex = 0;
            listFragment.selectTab(listFragment.tabButton11);
            listFragment.selectedTab = 11;
            listFragment.loadThreads();
            break;
        case R.id.tabButton12:
        	listFragment.pageIndex = 0;
            listFragment.selectTab(listFragment.tabButton12);
            listFragment.selectedTab = 12;
            listFragment.loadThreads();
            break;
        case R.id.filterToggle:
            // filterHidden starts false, so the panel is visible at first. Each tap flips it: a
            // hidden panel shows the down arrow and a visible panel shows the up arrow.
            listFragment.filterHidden = !listFragment.filterHidden;
            if (listFragment.filterHidden == true) {
                listFragment.filterPanel.setVisibility(View.GONE);
                listFragment.filterArrow.setImageResource(R.drawable.arrow_down_brown);
            } else {
                listFragment.filterPanel.setVisibility(View.VISIBLE);
                listFragment.filterArrow.setImageResource(R.drawable.arrow_up_brown);
            }
            break;
        case R.id.btnPlay: 
			int playtype = listFragment.prefs.getInt("playtype", 0);
			String isPlayingId = listFragment.prefs.getString("isPlayingId", "");
			Lorvono audioManager = (Lorvono) listFragment.context.getApplicationContext();
			
			// This is the same playback logic as the finance form. An empty id with playtype 1
			// shows the live item, and an empty id with any other playtype shows a toast. A
			// non-empty id sets the category and opens news detail only for playtype 0.
			if (isPlayingId == "" || isPlayingId.equals("")) {      
		    	  if (playtype == 1) {
		    		audioManager.setCategory("title");        		
		        	int currentPosition = audioManager.getPosition();
		        	((SlidingMainActivity) listFragment.getActivity()).showLiveItem(currentPosition);	
		    	  } else {
		    		if (listFragment.isAdded()) {
		    			Toast.makeText(listFragment.context, listFragment.getString(R.string.no_audio_playing), Toast.LENGTH_SHORT).show();
		    		}
		    	  }	
			} else {
				audioManager.setCategory("title");
		    	if (playtype == 0) {
		    		((SlidingMainActivity) listFragment.getActivity()).showNewsDetail(true);
		    	}  
			}
			break;
        // Both reload controls retry the same load. If the network is still unavailable,
        // loadThreads shows them again.
        case R.id.reloadImage:
        case R.id.reloadView:
            listFragment.loadThreads();
            break;
		}
	}
}
