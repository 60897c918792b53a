/*
 * Shows the settings title bar and, while open, stops the sliding menu from being dragged open
 * over the content. PersonalSettingsClickListener turns dragging back on when its menu icon goes
 * back. onActivityCreated binds the views first, then opens the "com.shoujibao" preferences that
 * HomeFragment also uses; the click listener reads the play state from them. Page start and end
 * are reported to MobclickAgent under "SettingsGeXingHua".
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.umeng.analytics.MobclickAgent;

/**
 * Personalisation settings page (个性化设置, the settings list's R.id.security row): a title bar
 * whose menu and play icons are handled by PersonalSettingsClickListener.
 */
public class PersonalSettingsFragment extends Fragment {
	/**
	 * These are package-private so PersonalSettingsClickListener can read them; they stay null
	 * until onActivityCreated.
	 */
	Context context;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	SlidingMenu slidingMenu;
	private View rootView;
	private FragmentActivity activity;
	private TextView titleView;
	private ImageView menuImage;
	private ImageView playImage;
	private View.OnClickListener clickListener = new PersonalSettingsClickListener(this);

	/**
	 * The context argument is not used.
	 */
	public static PersonalSettingsFragment newInstance(Context context) {
		PersonalSettingsFragment f = new PersonalSettingsFragment();
		return f;
	}

	private void initViews() {
		menuImage = (ImageView) rootView.findViewById(R.id.menu_image);
		playImage = (ImageView) rootView.findViewById(R.id.play_image);
		titleView = (TextView) rootView.findViewById(R.id.title_text);
		titleView.setText(R.string.settings);
		menuImage.setOnClickListener(clickListener);
		playImage.setOnClickListener(clickListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		this.rootView = getView();
		// initViews searches rootView, so getView() must be stored first; it is non-null because
		// onCreateView returned the inflated layout.
		initViews();
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Assumes the application object is a Lorvono; any other Application class makes this
		// cast throw.
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		// TOUCHMODE_NONE stops a swipe over the content from opening the menu while this page
		// shows.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings2, container, false);
		return view;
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
		MobclickAgent.onPageEnd("SettingsGeXingHua");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsGeXingHua");
	}

}
