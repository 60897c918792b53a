/*
 * Shows an editable form of ten profile text fields, pre-filled from the profile map that
 * LoadProfileTask stores on the application object. onActivityCreated finds the views and attaches
 * one shared EditProfileClickListener to the save, back and play controls. It also loads the
 * shared preferences that the listener and SaveProfileTask read, and disables swiping of the
 * sliding menu while the form is open. onResume and onPause report page start and end to the
 * analytics agent.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EditProfileFragment extends Fragment {

	private View rootView;
	/**
	 * Package-private, like context, the inputs and slidingMenu, because EditProfileClickListener
	 * and SaveProfileTask read these directly through their owner reference.
	 */
	SharedPreferences prefs;
	Context context;
	private FragmentActivity hostActivity;
	private Button saveButton;
	EditText field1Input;
	EditText field2Input;
	EditText field3Input;
	EditText field4Input;
	EditText field5Input;
	EditText field6Input;
	EditText field7Input;
	EditText field8Input;
	EditText interestInput;
	EditText bioInput;
	SlidingMenu slidingMenu;
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleText;
	/**
	 * Built during construction, so the listener holds this fragment before any view exists; it
	 * only reads the fragment's fields once a click arrives.
	 */
	private OnClickListener clickListener = new EditProfileClickListener(this);

	/**
	 * The context argument is not used; the fragment takes its context from the host activity in
	 * onActivityCreated.
	 */
	public static EditProfileFragment newInstance(Context ctx) {
		return new EditProfileFragment();
	}

	private void initInputViews() {
		saveButton = (Button) rootView.findViewById(R.id.btn_editprofile_save);
		field1Input = (EditText) rootView.findViewById(R.id.editprofile_field1);
		field2Input = (EditText) rootView.findViewById(R.id.editprofile_field2);
		field3Input = (EditText) rootView.findViewById(R.id.editprofile_field3);
		field4Input = (EditText) rootView.findViewById(R.id.editprofile_field4);
		field5Input = (EditText) rootView.findViewById(R.id.editprofile_field5);
		field6Input = (EditText) rootView.findViewById(R.id.editprofile_field6);
		field7Input = (EditText) rootView.findViewById(R.id.editprofile_field7);
		field8Input = (EditText) rootView.findViewById(R.id.editprofile_field8);
		interestInput = (EditText) rootView.findViewById(R.id.editprofile_interest);
		bioInput = (EditText) rootView.findViewById(R.id.editprofile_bio);

		saveButton.setOnClickListener(clickListener);
	}

	private void initPlayControls() {
		menuButton = (ImageView) rootView.findViewById(R.id.nb_go_back);
		playButton = (ImageView) rootView.findViewById(R.id.nb_list_play);
		titleText = (TextView) rootView.findViewById(R.id.tv_title_subcategory);
		titleText.setText(R.string.fragment_title_profile);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		hostActivity = getActivity();
		context = getActivity();
		// getView returns the layout inflated in onCreateView. The field is only set here, so
		// initInputViews and initPlayControls must run after this line.
		rootView = getView();

		initInputViews();
		initPlayControls();

		// The play branch of the listener and SaveProfileTask both read this through the owner
		// reference.
		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);

		Lorvono lorvono = (Lorvono) context.getApplicationContext();
		slidingMenu = lorvono.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		HashMap<String, String> map = lorvono.getCategoryMap();
		// The map is null until LoadProfileTask has stored one, and then the form stays empty. A
		// missing key yields null, which TextView.setText shows as empty text.
		if (map != null) {
			String field1 = map.get("field1");
			String field2 = map.get("field2");
			String field3 = map.get("field3");
			String field4 = map.get("field4");
			String field5 = map.get("field5");
			String field6 = map.get("field6");
			String field7 = map.get("field7");
			String field8 = map.get("field8");
			String interest = map.get("interest");
			String bio = map.get("bio");
			field1Input.setText(field1);
			field2Input.setText(field2);
			field3Input.setText(field3);
			field4Input.setText(field4);
			field5Input.setText(field5);
			field6Input.setText(field6);
			field7Input.setText(field7);
			field8Input.setText(field8);
			interestInput.setText(interest);
			bioInput.setText(bio);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This local shadows the rootView field; the field is filled from getView in
		// onActivityCreated.
		View rootView = inflater.inflate(R.layout.fragment_profile_edit,
				container, false);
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
		MobclickAgent.onPageEnd("SettingsGeRenEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsGeRenEdit");
	}
}
