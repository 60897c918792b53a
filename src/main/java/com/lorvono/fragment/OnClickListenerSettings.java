package com.lorvono.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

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
		boolean isLogin = owner.preferences.getBoolean("isLogin", false);
		switch (v.getId()) {
		case R.id.btn_sidemenu_login:
			if (isLogin) {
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
		case R.id.btn_sidemenu_cache:
			owner.loginDialog.show();
			params = owner.loginDialog.getWindow().getAttributes();
			dialogWidth = display.getWidth();
			params.width = dialogWidth;
			owner.loginDialog.getWindow().setAttributes(params);
			break;
		case R.id.btn_sidemenu_suggest:
			owner.inputDialog.show();
			params = owner.inputDialog.getWindow().getAttributes();
			dialogWidth = display.getWidth();
			params.width = dialogWidth;
			owner.inputDialog.getWindow().setAttributes(params);
			break;
		case R.id.btn_settings_cancel_confirm:
			owner.confirmDialog.dismiss();
			break;
		case R.id.btn_settings_doconfirm:
			owner.confirmDialog.dismiss();
			owner.loginButton.setText(R.string.btn_sidemenu_logintip);
			owner.preferencesEditor.putBoolean("isLogin", false);
			owner.preferencesEditor.putInt("userid", -1);
			owner.preferencesEditor.putString("username", "");
			owner.preferencesEditor.commit();
			break;
		case R.id.btn_sidemenu_feedback:
			((SlidingMainActivity) owner.getActivity()).showFeedback();
			break;
		case R.id.btn_sidemenu_bindphone:
			((SlidingMainActivity) owner.getActivity()).showBindPhone();
			break;
		case R.id.btn_settings_cancel:
			owner.loginDialog.dismiss();
			break;
		case R.id.btn_settings_doclearcache:
			ClearCacheTask cacheTask = new ClearCacheTask(owner);
			cacheTask.execute(new Void[0]);
			break;
		case R.id.btn_sidemenu_localcache:
			((SlidingMainActivity) owner.getActivity()).showHistory();
			break;
		case R.id.btn_sidemenu_history:
			((SlidingMainActivity) owner.getActivity()).showHistory();
			break;
		case R.id.btn_sidemenu_update:
			owner.checkUpdate();
			break;
		case R.id.btn_sidemenu_about:
			if (!isLogin) {
				Intent aboutIntent = new Intent();
				aboutIntent.setClass(owner.context, LoginActivity.class);
				owner.context.startActivity(aboutIntent);
			} else {
				((SlidingMainActivity) owner.getActivity()).showAbout();
			}


			break;
		case R.id.btn_settings_submitinput:
			owner.submitInput();
			break;
		case R.id.btn_settings_cancelinput:
			owner.inputDialog.dismiss();
			InputMethodManager manager = (InputMethodManager) owner.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(owner.inputText.getWindowToken(),
					0);
			break;
		case R.id.nb_go_back:
			((SlidingMainActivity) owner.context).goBack();
			owner.slidingMenu.f(1);
			break;
		case R.id.nb_list_play:
			int playType = owner.preferences.getInt("playtype", 0);
			String playtingId = owner.preferences.getString("isPlayingId", "");
			Lorvono lorvono = (Lorvono) owner.context.getApplicationContext();
			if (playtingId != "" && !playtingId.equals("")) {
				lorvono.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) owner.getActivity()).showLogin(true);
				}
			} else {
				if (playType == 1) {
					lorvono.setCategory("title");
					int categoryId = lorvono.getPosition();
					((SlidingMainActivity) owner.getActivity())
							.showSubcategoryList(categoryId);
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
