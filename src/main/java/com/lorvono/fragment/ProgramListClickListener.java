/*
 * Routes clicks on the program list screen. The menu button returns through the main activity and
 * turns full-screen sliding back on. The retry image and retry button both reload the data. The
 * play button opens a player view chosen from the stored preferences.
 */
package com.lorvono.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

import java.lang.ref.WeakReference;

class ProgramListClickListener implements View.OnClickListener {
	
	final ProgramListFragment fragment;

    ProgramListClickListener(ProgramListFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		WeakReference<Activity> mActivity = new WeakReference<Activity>((Activity)fragment.context); 
		switch (v.getId()) {
		case R.id.title_menu: //显示菜单
			((SlidingMainActivity)fragment.context).goBack();
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		// The retry image case falls through to the retry button case, so both call loadData; the
		// default label placed after it only ends the switch.
		case R.id.programlist_retry:
			//重新加载
		case R.id.programlist_retry_button:
			fragment.loadData();
			default:
				break;
		case R.id.title_play:
			int playtype = fragment.preferences.getInt("playtype", 0);
			String playingId = fragment.preferences.getString("isPlayingId", "");
			Lorvono app = (Lorvono)fragment.context.getApplicationContext();
			// An empty isPlayingId means nothing is playing. In that case playtype 1 opens the
			// live item at the app's stored position, and any other value shows a tip toast if the
			// fragment is attached.
			if(playingId==""||playingId.equals("")){ //没有播放文件
				if(playtype==1){
					app.setCategory("title");
					int position = app.getPosition();
					((SlidingMainActivity)fragment.getActivity()).showLiveItem(position);
				}else{
					if(fragment.isAdded()){
						Toast.makeText(fragment.context, fragment.getString(R.string.no_comment_tips), Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				app.setCategory("title");
				// When something is playing and playtype is 0, showNewsDetail(true) is called.
				if(playtype==0){
					((SlidingMainActivity)fragment.getActivity()).showNewsDetail(true);
				}
				break;
			}
			break;
		}
	}

}
