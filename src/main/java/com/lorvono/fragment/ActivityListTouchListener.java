package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

class ActivityListTouchListener implements View.OnTouchListener {
	
	final ActivityListFragment fragment;
    ActivityListTouchListener(ActivityListFragment articlelistfragment) {
    	fragment = articlelistfragment;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
    	fragment.slidingMenu.setMode(2);
        return true;
    }
}
