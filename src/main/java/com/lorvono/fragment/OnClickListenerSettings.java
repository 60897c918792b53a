/*
 * Handles every click on the settings screen and its dialogs. Each click first reads the login
 * flag and the default display. Branches that open a dialog show it and then widen its window to
 * the full display width. The other branches log out by rewriting the stored login values, start a
 * ClearCacheTask, dismiss dialogs, route to other screens of the main activity, send users who are
 * not logged in to LoginActivity, or resume playback from stored state.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;

class OnClickListenerSettings implements OnClickListener {
	final SettingsFragment owner;

	OnClickListenerSettings(SettingsFragment settingsFragment) {
		owner = settingsFragment;
	}

	@Override
	public void onClick(View v) {
		Display display = owner.activity.getWindowManager()
				.getDefaultDisplay();
		int dialogWidth = 0;
		WindowManager.LayoutParams params = null;
		// Read once per click, so a logout in the rightBtn branch only takes effect from the next
		// click.
		boolean isLogin = owner.preferences.getBoolean("isLogin", false);
		switch (v.getId()) {
		case R.id.usernameView:
		case R.id.logout:
			if (isLogin) {
				// The width is changed after show. On a display 720 pixels wide, for example, the
				// dialog window gets width 720 and spans the screen; setAttributes applies the
				// changed parameters.
				owner.confirmDialog.show();
				params = owner.confirmDialog.getWindow()
						.getAttributes();
				dialogWidth = display.getWidth();
				params.width = dialogWidth;
				owner.confirmDialog.getWindow().setAttributes(params);
			} else {
				Intent loginIntent = new Intent();
				loginIntent.setClass(owner.context, LoginActivity.class);
				owner.context.startActivity(loginIntent);
			}

			break;
		case R.id.clear:
		case R.id.cache:
			// Opens the clear-cache confirmation; ClearCacheTask dismisses this same dialog when
			// it finishes.
			owner.loginDialog.show();
			params = owner.loginDialog.getWindow().getAttributes();
			dialogWidth = display.getWidth();
			params.width = dialogWidth;
			owner.loginDialog.getWindow().setAttributes(params);
			break;
		case R.id.feedback:
			owner.inputDialog.show();
			params = owner.inputDialog.getWindow().getAttributes();
			dialogWidth = display.getWidth();
			params.width = dialogWidth;
			owner.inputDialog.getWindow().setAttributes(params);
			break;
		case R.id.rcloseBtn:
			owner.confirmDialog.dismiss();
			break;
		case R.id.rightBtn:
			owner.confirmDialog.dismiss();
			// Logout sets userid to -1 and username to empty, which FeedbackTask then sends;
			// commit writes these values before the branch ends.
			owner.usernameView.setText(R.string.btn_sidemenu_logintip);
			owner.preferencesEditor.putBoolean("isLogin", false);
			owner.preferencesEditor.putInt("userid", -1);
			owner.preferencesEditor.putString("username", "");
			owner.preferencesEditor.commit();
			break;
		case R.id.security:
			((SlidingMainActivity) owner.getActivity()).showPersonalSettings();
			break;
		case R.id.binding:
			((SlidingMainActivity) owner.getActivity()).showBind();
			break;
		case R.id.closeBtn:
			owner.loginDialog.dismiss();
			break;
		case R.id.login:
			ClearCacheTask cacheTask = new ClearCacheTask(owner);
			cacheTask.execute(new Void[0]);
			break;
		case R.id.profile:
			((SlidingMainActivity) owner.getActivity()).showProfile();
			break;
		case R.id.btn_sidemenu_localcache:
			((SlidingMainActivity) owner.getActivity()).showHistory();
			break;
		case R.id.share:
			((SlidingMainActivity) owner.getActivity()).showHistory();
			break;
		case R.id.update:
			owner.checkUpdate();
			break;
		case R.id.about:
			// A user who is not logged in is sent to LoginActivity instead of the about screen.
			if (!isLogin) {
				Intent aboutIntent = new Intent();
				aboutIntent.setClass(owner.context, LoginActivity.class);
				owner.context.startActivity(aboutIntent);
			} else {
				((SlidingMainActivity) owner.getActivity()).showAbout();
			}


			break;
		case R.id.inputSaveButton:
			owner.submitInput();
			break;
		case R.id.inputClearButton:
			owner.inputDialog.dismiss();
			InputMethodManager manager = (InputMethodManager) owner.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the feedback input's window token, so the keyboard opened for that field is
			// closed.
			manager.hideSoftInputFromWindow(owner.inputText.getWindowToken(),
					0);
			break;
		case R.id.menu_button:
			((SlidingMainActivity) owner.context).goBack();
			// Restores full-screen swiping of the sliding menu when leaving the settings screen.
			owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_button:
			int playType = owner.preferences.getInt("playtype", 0);
			String playtingId = owner.preferences.getString("isPlayingId", "");
			Lorvono lorvono = (Lorvono) owner.context.getApplicationContext();
			// True only for a non-empty id. With an id stored, playtype 0 reopens the news detail.
			// Without one, playtype 1 opens the live item at the saved position and any other type
			// shows a toast.
			if (playtingId != "" && !playtingId.equals("")) {
				lorvono.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) owner.getActivity()).showNewsDetail(true);
				}
			} else {
				if (playType == 1) {
					lorvono.setCategory("title");
					int categoryId = lorvono.getPosition();
					((SlidingMainActivity) owner.getActivity())
							.showLiveItem(categoryId);
				} else {
					if (owner.isAdded()) {
						Toast.makeText(owner.context,
								owner.getString(R.string.play_nocategory),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
		
	}

}
