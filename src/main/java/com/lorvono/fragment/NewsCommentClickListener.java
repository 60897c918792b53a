/*
 * Handles the comment page's buttons: menu goes back and turns full-screen swiping back on, play
 * shows the player, and send checks login, then the network, before calling sendComment.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class NewsCommentClickListener implements View.OnClickListener {
	final NewsCommentFragment fragment;

	NewsCommentClickListener(NewsCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_button:
			((SlidingMainActivity) fragment.context).goBack();
			// Turns back on the swiping that NewsCommentFragment switched off when it opened.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_button:
			((SlidingMainActivity) fragment.getActivity()).showPlaying(R.string.no_playing);
			break;
		case R.id.comment_send_button:
			// 未登录时打开登录页面
			if (!fragment.prefs.getBoolean("isLogin", false)) {
				Intent intent = new Intent();
				intent.setClass(fragment.context, LoginActivity.class);
				fragment.context.startActivity(intent);
			} else if (AppUtils.getNetworkType(fragment.context) != 0) {
				// A logged-in user with a network sends; the empty-text check is left to
				// sendComment.
				fragment.sendComment();
			} else if (fragment.isAdded()) {
				// Without a network nothing is sent; the toast needs the fragment to be attached.
				Toast.makeText(fragment.context, fragment.getString(R.string.warning_no_net), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
}
