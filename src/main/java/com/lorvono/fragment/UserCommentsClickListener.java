/*
 * Handles taps in UserCommentsFragment. The menu button returns through SlidingMainActivity and
 * allows full-screen sliding again. The play button reopens whatever is playing or shows a
 * default-play toast. The error views retry the load.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

/**
 * Unlike TrainingNewsClickListener, clicks leave items and pageIndex alone.
 */
class UserCommentsClickListener
  implements View.OnClickListener
{
  final UserCommentsFragment fragment;

  UserCommentsClickListener(UserCommentsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
	  
	  int i = view.getId();
		
		// Any other view id is ignored.
		switch (i) {
		case R.id.menu_button:
			((SlidingMainActivity)this.fragment.context).goBack();
		    this.fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_button:
			int type = this.fragment.prefs.getInt("playtype", 0);
			String isPlaying = this.fragment.prefs.getString("isPlayingId", "");
			Lorvono shouji = (Lorvono)this.fragment.context.getApplicationContext();
			// A stored playing id takes priority and opens the news detail only for playtype 0.
			// Without an id, playtype 1 opens the live item at the app's stored position, and
			// anything else shows the default-play toast.
			if (isPlaying != "" && !isPlaying.equals("")) {
		        shouji.setCategory("title");
				if (type == 0) {
					((SlidingMainActivity)this.fragment.getActivity()).showNewsDetail(true);
				}
			}else {
				if (type == 1) {
					shouji.setCategory("title");
					int position = shouji.getPosition();
					((SlidingMainActivity)this.fragment.getActivity()).showLiveItem(position);
				}else{
					// getString needs an attached fragment, so the click does nothing once the
					// fragment is detached.
					if (!this.fragment.isAdded())
				        return;
					Toast.makeText(this.fragment.context, this.fragment.getString(R.string.default_play), Toast.LENGTH_SHORT).show();
				}
			}	
			
			break;
		case R.id.layout_error:
		case R.id.img_error:
	        // Retries with whatever pageIndex is current, because this listener never resets it.
	        this.fragment.loadData();
			break;
		default:
			break;
		}
 
  }
}
