/*
 * Handles clicks on the new-topic screen, choosing the action by view id. The menu button hides
 * the keyboard, goes back and restores full-screen sliding-menu swipes, which ForumPostFragment
 * switched off. The share button checks the subject and message and starts ForumPostTask. The play
 * button uses the stored "playtype" and "isPlayingId" values to open a live item or the news
 * detail, or shows a toast that nothing is playing.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class ForumPostClickListener implements View.OnClickListener {

	private final ForumPostFragment fragment;

	ForumPostClickListener(ForumPostFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_button:
			InputMethodManager inputMethodManager = (InputMethodManager) fragment.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before leaving so that it does not stay open over the
			// previous screen.
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

			((SlidingMainActivity) fragment.context).goBack();
			// This undoes the TOUCHMODE_NONE that ForumPostFragment.onActivityCreated set.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.share_button:
			String subject = fragment.subjectInput.getText().toString();
			String message = fragment.messageInput.getText().toString();
			// Both fields must be non-empty; if either is empty, the blank-field toast is shown
			// and nothing is sent.
			if (subject.equals("") || subject == "" || message.equals("")
					|| message == "") {
				if (fragment.isAdded()) {
					Toast.makeText(fragment.context,
							fragment.getString(R.string.forumBlank),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				new ForumPostTask(fragment).execute();
			}
			break;
		case R.id.play_button:
			int playType = fragment.preferences.getInt("playtype", 0);
			String playingId = fragment.preferences.getString("isPlayingId", "");
			Lorvono app = (Lorvono) fragment.context
					.getApplicationContext();
			// With no playing id, only play type 1 opens the live item at the app's stored
			// position; any other type gets the toast.
			if (playingId == "" || playingId.equals("")) {
				if (playType == 1) {
					app.setCategory("title");
					int mCategory = app.getPosition();

					((SlidingMainActivity) fragment.getActivity())
							.showLiveItem(mCategory);
				} else {
					if (fragment.isAdded()) {
						Toast.makeText(fragment.context,
								fragment.getString(R.string.noPlay),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// With a playing id, the category is always set, but only play type 0 opens the
				// news detail; other types do nothing more.
				app.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) fragment.getActivity())
							.showNewsDetail(true);
				}
			}
			break;
		}
	}

}
