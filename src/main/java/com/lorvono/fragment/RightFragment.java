/*
 * Builds the right-hand sliding menu, made of a user header and a list of menu entries. One shared
 * RightClickListener handles all of them, plus a notice dialog and a logout dialog.
 * onActivityCreated binds the views and attaches the listener. It then opens the shared
 * preferences that the listener and onResume read for the login state. The listener reaches back
 * into logoutDialog, usernameView and the preferences editor, and calls showNoticeDialog and
 * showLogoutDialog.
 */
package com.lorvono.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.R;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class RightFragment extends Fragment {
	private FragmentActivity activity;
	Context context;
	/**
	 * Assigned only by showLogoutDialog; RightClickListener dismisses it from the dialog's own
	 * buttons.
	 */
	Dialog logoutDialog;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private View rootView;
	TextView usernameView;
	private TextView settingsLabel;
	private ImageView avatarView;
	private ImageButton closeButton;
	private Button logoutButton;
	private View noticeItem, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, 
		menuItem7, menuItem8, menuItem9, menuItem10, menuItem11, menuItem12, menuItem13;
	/**
	 * A single listener for every menu row, the avatar, settings and both dialog buttons; it
	 * dispatches on view id.
	 */
	private View.OnClickListener clickListener = new RightClickListener(this);
	
	/**
	 * Creates a new Dialog on each call and never reads the dialog argument. The window has no
	 * title, is pinned to the top-left and shifted 10dp down, for example 30px when dipToPx maps
	 * 10dp to 30.
	 */
	private Dialog createCenteredDialog(Dialog dialog, int resource) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated with no parent, so its root size attributes are not applied;
		// showLogoutDialog sets the width later.
		View popupView = LayoutInflater.from(context).inflate(resource, null);
		dialog.setContentView(popupView);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = AppUtils.dipToPx(context, 10f);
		window.setAttributes(wl);
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		return dialog;
	}
	
    private void bindViews() {
    	noticeItem = (View) rootView.findViewById(R.id.right_notice);
    	menuItem2 = (View) rootView.findViewById(R.id.right_notice_2);
    	menuItem3 = (View) rootView.findViewById(R.id.right_notice_3);
    	menuItem4 = (View) rootView.findViewById(R.id.right_notice_4);
    	menuItem5 = (View) rootView.findViewById(R.id.right_notice_5);
    	menuItem6 = (View) rootView.findViewById(R.id.right_notice_6);
    	menuItem7 = (View) rootView.findViewById(R.id.right_notice_7);
    	menuItem8 = (View) rootView.findViewById(R.id.right_notice_8);
    	menuItem9 = (View) rootView.findViewById(R.id.right_notice_9);
    	menuItem10 = (View) rootView.findViewById(R.id.right_notice_10);
    	menuItem11 = (View) rootView.findViewById(R.id.right_notice_11);
    	menuItem12 = (View) rootView.findViewById(R.id.right_notice_12);
    	menuItem13 = (View) rootView.findViewById(R.id.right_notice_13);
    	avatarView = (ImageView) rootView.findViewById(R.id.avatar);
    	usernameView = (TextView) rootView.findViewById(R.id.username);
    	settingsLabel = (TextView) rootView.findViewById(R.id.right_settings);
	}
	
    /**
     * Must run after bindViews, because it uses the views found there.
     */
    private void bindClickListeners() {
    	noticeItem.setOnClickListener(clickListener);
    	menuItem2.setOnClickListener(clickListener);
    	menuItem3.setOnClickListener(clickListener);
    	menuItem4.setOnClickListener(clickListener);
    	menuItem5.setOnClickListener(clickListener);
    	menuItem6.setOnClickListener(clickListener);
    	menuItem7.setOnClickListener(clickListener);
    	menuItem8.setOnClickListener(clickListener);
    	menuItem9.setOnClickListener(clickListener);
    	menuItem10.setOnClickListener(clickListener);
    	menuItem11.setOnClickListener(clickListener);
    	menuItem12.setOnClickListener(clickListener);
    	menuItem13.setOnClickListener(clickListener);
    	avatarView.setOnClickListener(clickListener);
    	settingsLabel.setOnClickListener(clickListener);
	}

    /**
     * Builds a new dialog on each call. OK dismisses it, and the back-key handler is attached
     * after show().
     */
    final void showNoticeDialog() {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(getString(R.string.dialog_message_notice))
				.setPositiveButton(getString(R.string.dialog_btn_ok),
						new DismissClickListener(this)).create();
		dialog.show();
		dialog.setOnKeyListener(new BackKeyListener(this));
	}

    final void showLogoutDialog() {
		// Each call puts a new dialog in the field, so the listener always dismisses the one shown
		// most recently.
		logoutDialog = createCenteredDialog(logoutDialog, R.layout.dialog_logout);
		closeButton = (ImageButton) logoutDialog.findViewById(R.id.close_button);
		logoutButton = (Button) logoutDialog.findViewById(R.id.logout_button);
		closeButton.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		logoutDialog.show();
		Display display = activity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = logoutDialog
				.getWindow().getAttributes();
		// The width is set after show() to the display width in pixels, so the dialog spans the
		// screen from its left edge.
		params.width = display.getWidth();
		logoutDialog.getWindow().setAttributes(params);
	}
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
		bindViews();
		bindClickListeners();
		// Preferences are opened after the listeners are attached. This works because the listener
		// reads them only on a tap, and onResume runs after this method.
		prefs = context.getSharedPreferences("com.shoujibao", android.content.Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_right, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RightFragment"); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RightFragment");
		// The header is refreshed on each resume while logged in, for example after returning from
		// LoginActivity. When logged out, the header is left as it was.
		if (prefs.getBoolean("isLogin", false)) {
			String username = prefs.getString("username", "");
			usernameView.setText(username);
			avatarView.setImageResource(R.drawable.avatar_default);
		}
	}
}
