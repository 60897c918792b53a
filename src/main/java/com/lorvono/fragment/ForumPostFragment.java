/*
 * Screen for writing a new forum topic, with subject and message fields and a toolbar. newInstance
 * stores the forum id in a static field, which ForumPostTask reads when it posts.
 * onActivityCreated binds the views, attaches one shared ForumPostClickListener, opens the
 * "com.shoujibao" preferences and turns off sliding-menu swipes; the menu button turns them back
 * on. onResume and onPause report the start and end of this page to the analytics agent.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.umeng.analytics.MobclickAgent;

public class ForumPostFragment extends Fragment {
	
	private View rootView;
	/**
	 * Because the field is static, it holds the id from the most recent newInstance call, shared
	 * by all instances; ForumPostTask sends it as "fid".
	 */
	static int forumId;
	private static int extraId;
	Context context;
	SlidingMenu slidingMenu;
	SharedPreferences preferences;
	EditText subjectInput;
	EditText messageInput;
	private ImageView menuButton;
	private ImageView playButton;
	private Button submitButton;
	private TextView titleView;
	private FragmentActivity activity;
	
	/**
	 * One listener serves all three buttons; at click time it reads context, preferences and the
	 * inputs, which are set in onActivityCreated.
	 */
	private View.OnClickListener clickListener = new ForumPostClickListener(this);

	/**
	 * The Context argument is not used, and fid and extra go into static fields rather than an
	 * arguments Bundle.
	 */
	public static ForumPostFragment newInstance(int fid, int extra, Context c) {
		ForumPostFragment f = new ForumPostFragment();
		forumId = fid;
		extraId = extra;
		return f;
	}

	private void bindButtons() {
		menuButton = (ImageView) rootView.findViewById(R.id.menu_button);

		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		submitButton = (Button) rootView.findViewById(R.id.share_button);
		titleView = (TextView) rootView.findViewById(R.id.center_title);

		titleView.setText(R.string.edit_topic);

		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	private void bindInputViews() {
		subjectInput = (EditText) this.rootView.findViewById(R.id.subject_text);
		messageInput = (EditText) this.rootView.findViewById(R.id.content_input);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = getActivity();
		// getView returns the layout inflated in onCreateView, so binding has to wait until this
		// callback.
		rootView = getView();
		bindInputViews();
		bindButtons();
		
		// This is the same preferences file that the click listener and ForumPostTask read for
		// username, userid, playtype and isPlayingId.
		this.preferences = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
		// While this screen is shown, swipes no longer open the sliding menu; the menu button in
		// ForumPostClickListener restores full-screen mode.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_forum_post, container, false);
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
		// This page-end name must match the page-start name in onResume so that the analytics
		// agent pairs them.
		MobclickAgent.onPageEnd("UserCenterLunTanEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterLunTanEdit");
	}
}
