/*
 * Attached to the blocking view. Any touch on it sets the shared sliding menu to LEFT_RIGHT and
 * returns true, so the event is consumed and views beneath receive nothing.
 */
package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class ActivityListTouchListener implements View.OnTouchListener {
	
	final ActivityListFragment fragment;
    ActivityListTouchListener(ActivityListFragment articlelistfragment) {
    	fragment = articlelistfragment;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
    	fragment.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        return true;
    }
}
