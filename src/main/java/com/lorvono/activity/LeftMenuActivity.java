/*
 * Base sliding-menu activity whose subclasses pass a title resource. On creation it registers
 * itself with the application object, installs a left menu fragment and a right fragment, and sets
 * up the sliding menu with a right-side secondary menu. Resume and pause report page and session
 * timing to the analytics agent, and destroy unregisters the activity from the application object.
 */
package com.lorvono.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.fragment.LeftMenuFragment;
import com.lorvono.fragment.RightFragment;
import com.umeng.analytics.MobclickAgent;

public class LeftMenuActivity  extends SlidingFragmentActivity{

	/**
	 * On a fresh start this is a new instance; after a recreate it is looked up from the fragment
	 * manager, so it points at the restored fragment.
	 */
	protected LeftMenuFragment fragment;
	private int titleResId;
	/**
	 * Subclasses must supply the title resource through this constructor, because onCreate applies
	 * it with setTitle.
	 */
	public LeftMenuActivity(int titleResId) {
		this.titleResId= titleResId;
	}
	
	@Override  
    protected void onResume() {  
		super.onResume();
        MobclickAgent.onPageStart("LeftActivity"); //统计页面
    	MobclickAgent.onResume(this);          	// 统计时长
    }  
    
    @Override  
    protected void onPause() {  
        super.onPause();  
        // The page end pairs with the page start in onResume, so the two names must stay the same
        // for the page timing to match.
        MobclickAgent.onPageEnd("LeftActivity");
        MobclickAgent.onPause(this);  
    }	

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	((Lorvono) this.getApplicationContext()).removeActivity(this);
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setTitle(titleResId);
    	setBehindContentView(R.layout.content_frame);
    	((Lorvono) this.getApplicationContext()).addActivity(this);
		// Fragments are added only on a fresh start; when saved state is being restored, the
		// fragment manager brings back the saved fragments itself.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			fragment = new LeftMenuFragment();
			t.replace(R.id.menu_frame, fragment);
			t.commit();
			// The right fragment goes into the main container through a second transaction,
			// separate from the menu frame.
			FragmentTransaction t2=this.getSupportFragmentManager().beginTransaction();
			t2.replace(R.id.containerRight, new RightFragment());
			t2.commit();
		} else {
			fragment = (LeftMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
			
		}
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.b(R.dimen.slidingmenu_offset,R.dimen.slidingmenu_behind_scroll_scale);
		sm.setFadeDegree(0.35f);
			// Full-screen touch mode lets a swipe anywhere over the content open the menu.
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			sm.setSecondaryMenu(R.layout.menu_frame_two);
		sm.setSecondaryShadowDrawable(R.drawable.shadow_right);
	}
}
