/*
 * Handles every click in FinanceListFragment, branching on the view id. A tab sets page to 0,
 * highlights itself, sets sortId to 3, 4, 5 or 6, and reloads. The error views retry the load. The
 * action button opens login or the edit screen for the current sortId. The menu button goes back
 * and re-enables sliding-menu swipes.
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

import java.util.ArrayList;

class TabClickListener implements View.OnClickListener {
	final FinanceListFragment owner;

	TabClickListener(FinanceListFragment financeListFragment) {
		owner = financeListFragment;
	}
	public void onClick(View v) {
		// Every click, on any view, first swaps in a new empty dataList; the next successful load
		// fills it.
		owner.dataList = new ArrayList();
		switch (v.getId()) {

		case R.id.ibtn_menu:
			((SlidingMainActivity)owner.context).goBack();
			owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.ibtn_action:
			// If isLogin is false or absent, LoginActivity opens. Otherwise sortId picks the edit
			// screen, and a value outside 3 to 6 does nothing.
			if (!owner.prefs.getBoolean("isLogin", false)) {
				Intent intent = new Intent();
				intent.setClass(owner.context, LoginActivity.class);
				owner.context.startActivity(intent);
			}else {
				if (owner.sortId==3) {
					((SlidingMainActivity)owner.getActivity()).showFinanceEdit(owner.forumId, owner.sortId);
					
				}else if (owner.sortId==4) {
					((SlidingMainActivity)owner.getActivity()).showInvestEdit(owner.forumId, owner.sortId);
					
				}else if (owner.sortId==5) {
					((SlidingMainActivity)owner.getActivity()).showTenderEdit(owner.forumId, owner.sortId);
					
				}else if (owner.sortId==6) {
					((SlidingMainActivity)owner.getActivity()).showProjectEdit(owner.forumId, owner.sortId);
				}
			}
			break;
		case R.id.option1:
			// Dismisses the options dialog before opening the finance edit screen with the current
			// sortId.
			owner.dialog.dismiss();
			((SlidingMainActivity)owner.getActivity()).showFinanceEdit(owner.forumId, owner.sortId);
			break;
		case R.id.ibtn_playmusic:
			int playtype = owner.prefs.getInt("playtype", 0);
			String songtitle = owner.prefs.getString("isPlayingId", "");
			Lorvono app = (Lorvono) owner.context.getApplicationContext();
			// If nothing is playing, playtype 1 opens the live item at the app's position, and
			// other types show a toast. If something is playing, the news detail opens only when
			// playtype is 0.
			if (songtitle==""||songtitle.equals("")) {
				if (playtype==1) {
					app.setCategory("title");
					int channelId=app.getPosition();
					((SlidingMainActivity) owner.getActivity()).showLiveItem(channelId);
				}else {
					if (owner.isAdded()) {
						Toast.makeText(owner.context,owner.getString(R.string.cannot_play), Toast.LENGTH_SHORT).show();
					}
				}
				
			}else {
				app.setCategory("title");
				if (playtype==0) {
					((SlidingMainActivity) owner.getActivity()).showNewsDetail(true);
				}
			}
			break;
		case R.id.tab_first:
			// With page at 0, the task clears dataList and stores a refresh time for the new
			// sortId.
			owner.page = 0;
			owner.tabFirst.setBackgroundResource(R.drawable.tab_on_bg);
			owner.tabSecond.setBackgroundResource(R.drawable.tab_bg);
			owner.tabThird.setBackgroundResource(R.drawable.tab_bg);
			owner.tabFourth.setBackgroundResource(R.drawable.tab_bg);
			owner.sortId = 3;
			owner.loadData();
			break;
			
		case R.id.tab_second:
			owner.page = 0;
			owner.tabFirst.setBackgroundResource(R.drawable.tab_bg);
			owner.tabSecond.setBackgroundResource(R.drawable.tab_on_bg);
			owner.tabThird.setBackgroundResource(R.drawable.tab_bg);
			owner.tabFourth.setBackgroundResource(R.drawable.tab_bg);
			owner.sortId = 4;
			owner.loadData();
			break;
		case R.id.tab_third:
			owner.page = 0;
			owner.tabFirst.setBackgroundResource(R.drawable.tab_bg);
			owner.tabSecond.setBackgroundResource(R.drawable.tab_bg);
			owner.tabThird.setBackgroundResource(R.drawable.tab_on_bg);
			owner.tabFourth.setBackgroundResource(R.drawable.tab_bg);
			owner.sortId = 5;
			owner.loadData();
			break;
		case R.id.tab_fourth:
			owner.page = 0;
			owner.tabFirst.setBackgroundResource(R.drawable.tab_bg);
			owner.tabSecond.setBackgroundResource(R.drawable.tab_bg);
			owner.tabThird.setBackgroundResource(R.drawable.tab_bg);
			owner.tabFourth.setBackgroundResource(R.drawable.tab_on_bg);
			owner.sortId = 6;
			owner.loadData();
			break;
		// Both error views fall through to the same retry.
		case R.id.linlayout_error:
		case R.id.imageview_error:
			owner.loadData();
			break;
		default:
			break;

		}
	}
}
