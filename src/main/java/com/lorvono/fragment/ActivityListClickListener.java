/*
 * Routes taps on the activity list screen to its ActivityListFragment. The menu icon opens the
 * primary sliding menu and the sub-menu icon opens the secondary one. The retry icon and the error
 * view reload the list. The play icon jumps to whatever the saved preferences mark as playing.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class ActivityListClickListener implements View.OnClickListener {

    final ActivityListFragment fragment;

    ActivityListClickListener(ActivityListFragment acivitylistfragment)
    {
        super();
        fragment = acivitylistfragment;
    }

    @Override
    public void onClick(View view)
    {
switch (view.getId()){
case R.id.menu_ico:
	fragment.openMenu();
	break;
	
case R.id.sub_menu_ico:
	fragment.closeMenu();
	break;
case R.id.error_view:
case R.id.retry_ico:
	fragment.loadItems();
	break;	
case R.id.play_ico:
	// playtype defaults to 0 and isPlayingId to empty when unset. With no playing id, type 1 shows
	// the live item at the application's stored position. Any other type only shows a toast,
	// guarded by isAdded because getString needs an attached fragment.
	int i = fragment.prefs.getInt("playtype", 0);
	String s = fragment.prefs.getString("isPlayingId", "");
	Lorvono lorvono = (Lorvono)ActivityListFragment.context.getApplicationContext();
	if(s == "" || s.equals(""))
	{
	    if(i == 1)
	    {
	        lorvono.setCategory("title");
	        int j = lorvono.getPosition();
	        ((SlidingMainActivity)fragment.getActivity()).showLiveItem(j);
	    } else
	    {
	    	if(fragment.isAdded()) Toast.makeText(ActivityListFragment.context, fragment.getString(R.string.no_class_alert), Toast.LENGTH_SHORT).show();
	    }
	    break;
	} else
	{
	    // When a playing id is saved, the category is set to title, and only playtype 0 goes on to
	    // open the news detail.
	    lorvono.setCategory("title");
	    if(i == 0)
	        ((SlidingMainActivity)(fragment.getActivity())).showNewsDetail(true);
	    break;
	}

}

       
}//end of click()

    
}
