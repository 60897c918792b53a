/*
 * Shows the signed-in user's profile as ten read-only text views. onActivityCreated finds the
 * views, wires one shared ProfileClickListener to the confirm, back and play controls, loads the
 * shared preferences and disables sliding-menu swiping. It then starts a LoadProfileTask to fill
 * the views when a network is available, or shows a no-connection toast. onResume and onPause
 * report page start and end to the analytics agent.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class ProfileFragment extends Fragment {

	private View rootView;
	/**
	 * Package-private, like context, the text views and slidingMenu, because LoadProfileTask and
	 * ProfileClickListener read these through their owner reference.
	 */
	SharedPreferences prefs;
	Context context;
	private FragmentActivity hostActivity;
	private Button confirmButton;
	TextView field1Text;
	TextView field2Text;
	TextView field3Text;
	TextView field4Text;
	TextView field5Text;
	TextView field6Text;
	TextView field7Text;
	TextView field8Text;
	TextView interestText;
	TextView bioText;
	SlidingMenu slidingMenu;
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleText;
	private OnClickListener clickListener = new ProfileClickListener(this);

	/**
	 * The context argument is not used; the fragment takes its context from the host activity.
	 */
	public static ProfileFragment newInstance(Context ctx) {
		return new ProfileFragment();
	}

	private void initPlayControls() {
		menuButton = (ImageView) rootView.findViewById(R.id.nb_go_back);
		playButton = (ImageView) rootView.findViewById(R.id.nb_list_play);
		titleText = (TextView) rootView.findViewById(R.id.tv_title_subcategory);
		titleText.setText(R.string.fragment_title_profile);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}

	private void initProfileViews() {
		confirmButton = (Button) rootView.findViewById(R.id.btn_profile_confirm);
		field1Text = (TextView) rootView.findViewById(R.id.editprofile_field1);
		field2Text = (TextView) rootView.findViewById(R.id.editprofile_field2);
		field3Text = (TextView) rootView.findViewById(R.id.editprofile_field3);
		field4Text = (TextView) rootView.findViewById(R.id.editprofile_field4);
		field5Text = (TextView) rootView.findViewById(R.id.editprofile_field5);
		field6Text = (TextView) rootView.findViewById(R.id.editprofile_field6);
		field7Text = (TextView) rootView.findViewById(R.id.editprofile_field7);
		field8Text = (TextView) rootView.findViewById(R.id.editprofile_field8);
		interestText = (TextView) rootView.findViewById(R.id.editprofile_interest);
		bioText = (TextView) rootView.findViewById(R.id.editprofile_bio);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		hostActivity = getActivity();
		context = getActivity();
		// Set from getView here, since onCreateView only returns the layout; both init methods
		// below read this field.
		rootView = getView();

		initProfileViews();
		initPlayControls();

		// Assigned before the task starts because requestProfile reads prefs on the background
		// thread.
		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);

		Lorvono lorvono = (Lorvono) context.getApplicationContext();
		slidingMenu = lorvono.getSlidingMenu();
		// Swiping stays off until the back button's handler sets it back to full-screen.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		confirmButton.setOnClickListener(clickListener);
		// The profile is only requested when AppUtils reports a network type other than 0.
		boolean isNetOpen = AppUtils.getNetworkType(context) != 0;
		if (isNetOpen) {
			// The text views were found above, so the task's result can be written into them when
			// it arrives.
			LoadProfileTask profileTask = new LoadProfileTask(this);
			profileTask.execute(new Void[0]);
		} else {
			if (isAdded()) {
				Toast.makeText(context,
						getString(R.string.network_notconnection),
						Toast.LENGTH_LONG).show();
			}
			
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_profile, container,
				false);
		return rootView;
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
		MobclickAgent.onPageEnd("SettingsGeRenZiLiao");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsGeRenZiLiao");
	}

}
