/*
 * Handles taps on an EventDetailFragment. Back returns through the host activity and restores
 * full-screen menu swiping. The comment button jumps to the playing item using the same preference
 * checks as the activity list play icon. The share button opens the fragment's share dialog.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class ArticleDetailClickListener implements View.OnClickListener {
    final EventDetailFragment fragment;

    ArticleDetailClickListener(EventDetailFragment articledetailfragment) {
        fragment = articledetailfragment;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.back_button:
            ((SlidingMainActivity)fragment.context).goBack();
            fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        	return;
        
        case R.id.comment_button:
            // playtype defaults to 0 and isPlayingId to empty. With no playing id, type 1 shows
            // the live item at the application's stored position, and other types only toast when
            // the fragment is attached. With an id, only type 0 opens the news detail.
            int i = fragment.prefs.getInt("playtype", 0);
            String s = fragment.prefs.getString("isPlayingId", "");
            Lorvono lorvono = (Lorvono)fragment.context.getApplicationContext();
            if(s == "" || s.equals("")) {
                if(i == 1) {
                    lorvono.setCategory("title");
                    int j = lorvono.getPosition();
                    ((SlidingMainActivity)fragment.getActivity()).showLiveItem(j);
                } else {
                	if(fragment.isAdded()) {
                        Toast.makeText(fragment.context, fragment.getString(R.string.no_class_alert), Toast.LENGTH_SHORT).show();
                	}
                }
            } else {
                lorvono.setCategory("title");
                if(i == 0)
                    ((SlidingMainActivity)fragment.getActivity()).showNewsDetail(true);
            }
            return;
        
        case R.id.share_button:
            fragment.showShareDialog();
        	return;
        
        default:
            return;
        }
    }
}
