/*
 * Maps each left-menu id to the matching SlidingMainActivity show method and then calls resetMenu;
 * ids it does not know return early, leaving the menu as it is.
 */
package com.lorvono.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lorvono.R;
import com.lorvono.activity.SlidingMainActivity;

/**
 * 左侧菜单项：打开对应的主页面，然后收起菜单（同RightClickListener）。
 */
class LeftMenuClickListener implements View.OnClickListener {
	final LeftMenuFragment fragment;

	LeftMenuClickListener(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SlidingMainActivity activity = (SlidingMainActivity) fragment.getActivity();
		switch (v.getId()) {
		case R.id.left_home:
			// 首页是根页面：先清空返回栈
			activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			activity.showHome();
			break;
		case R.id.left_news:
			activity.showZixun();
			break;
		case R.id.left_program:
			activity.showPrograms();
			break;
		case R.id.left_live_audio:
			activity.showLiveAudio();
			break;
		case R.id.left_live_video:
			activity.showLiveVideo();
			break;
		case R.id.left_activity:
			activity.showActivityList();
			break;
		case R.id.left_gongqiu:
			activity.showGongqiu();
			break;
		case R.id.left_luntan:
			activity.showLuntan();
			break;
		default:
			return;
		}
		activity.resetMenu();
	}
}
