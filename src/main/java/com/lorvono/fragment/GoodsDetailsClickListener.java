/*
 * Handles clicks in GoodsDetailsFragment. The call and favourite tabs swap their highlighted
 * backgrounds and switch between the loading view and the empty view. The comment button posts
 * only for a logged-in user with text entered. Back restores full-screen swiping, and the share
 * icon picks the next screen from the stored playback state. The error view and the retry icon
 * reload the fragment's data.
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

class GoodsDetailsClickListener implements View.OnClickListener {
	final GoodsDetailsFragment fragment;

	GoodsDetailsClickListener(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		// The tab that was tapped gets its "_on" drawable and the other gets its plain one, so
		// exactly one looks selected.
		case R.id.call_btn:
			fragment.callButton.setBackgroundDrawable(fragment.context
					.getResources().getDrawable(R.drawable.userinfo_bottombar01_on));
			fragment.favButton.setBackgroundDrawable(fragment.context
					.getResources().getDrawable(R.drawable.userinfo_bottombar02));
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			break;
		case R.id.fav_btn:
			fragment.callButton.setBackgroundDrawable(fragment.context
					.getResources().getDrawable(R.drawable.userinfo_bottombar01));
			fragment.favButton.setBackgroundDrawable(fragment.context
					.getResources().getDrawable(R.drawable.userinfo_bottombar02_on));
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.loadingView.setVisibility(View.GONE);
			break;
		case R.id.ufchat_comment_addOk:
			// When "isLogin" is false or not stored, LoginActivity opens and nothing is posted;
			// the typed text stays in the input.
			if (!fragment.prefs.getBoolean("isLogin", false)) {
				Intent intent = new Intent();
				intent.setClass(fragment.context, LoginActivity.class);
				fragment.context.startActivity(intent);
			} else {
				String commentContent = fragment.commentInput.getText()
						.toString();
				// Empty text gives a toast while attached; otherwise GoodsCommentPostTask runs and
				// takes what it needs from the fragment.
				if (commentContent.equals("") || commentContent == "") {
					if (fragment.isAdded()) {
						Toast.makeText(fragment.context,
								fragment.getString(R.string.commentnotempty),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					new GoodsCommentPostTask(fragment).execute();
				}
			}
			break;
		case R.id.back_ico:
			((SlidingMainActivity) fragment.context).goBack();
			// Turns swiping back on after leaving the detail.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.share_ico:
			// This id runs the same playback choice as the other detail screens: an active item
			// with playtype 0 opens the news detail. With no active item, playtype 1 opens the
			// live item at the stored position, and anything else shows a toast.
			int playType = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");

			Lorvono myApp = (Lorvono) (fragment.context
					.getApplicationContext());
			if (isPlayingId != "" && !isPlayingId.equals("")) {
				myApp.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) fragment.getActivity())
							.showNewsDetail(true);
				}
			} else {
				if (playType == 1) {
					myApp.setCategory("title");
					int position = myApp.getPosition();
					((SlidingMainActivity) fragment.getActivity())
							.showLiveItem(position);
				} else {
					if (fragment.isAdded()) {
						Toast.makeText(fragment.context,
								fragment.getString(R.string.noitemtonext),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.error_view:
		case R.id.retry_ico:
			// Both the error view and the retry icon run both loads, the details first and then
			// the related news.
			fragment.loadDetails();
			fragment.loadRelatedNews();
			break;
		default:
			break;
		}

	}

}
