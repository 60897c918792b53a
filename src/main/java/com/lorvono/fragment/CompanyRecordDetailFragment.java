/*
 * Shows one record's subject, date and message, which it takes from the map the application object
 * holds. onCreateView inflates the layout. onActivityCreated then, in this order, takes the
 * activity as context, gets the shared sliding menu and locks its swiping, binds the views, and
 * fills them in showDetail. The clicks go to CompanyRecordDetailClickListener, which reads this
 * fragment's context, slidingMenu and prefs. onResume and onPause report the page's start and end
 * to analytics under one page name.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CompanyRecordDetailFragment extends Fragment {
	Context context;
	SlidingMenu slidingMenu;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Lorvono app;
	private View rootView;
	private TextView titleView;
	private ImageView menuButton;
	private ImageView playButton;

	private TextView datelineView;
	private TextView subjectView;
	private TextView messageView;

	/**
	 * The listener is made while the object is constructed, but the fields it reads (context,
	 * slidingMenu, prefs) are only assigned in onActivityCreated and showDetail.
	 */
	private View.OnClickListener clickListener = new CompanyRecordDetailClickListener(this);

	/**
	 * The context argument is not used, and the fragment gets no arguments bundle.
	 */
	public static CompanyRecordDetailFragment newInstance(Context context) {
		CompanyRecordDetailFragment myFragment = new CompanyRecordDetailFragment();
		return myFragment;
	}

	private void bindTextViews() {
		datelineView = (TextView) rootView.findViewById(R.id.detail_dateline);
		subjectView = (TextView) rootView.findViewById(R.id.detail_subject);
		messageView = (TextView) rootView.findViewById(R.id.detail_message);
	}

	private void bindButtons() {
		menuButton = (ImageView) rootView.findViewById(R.id.topbar_menu_button);
		playButton = (ImageView) rootView.findViewById(R.id.topbar_next_button);
		titleView = (TextView) rootView.findViewById(R.id.header_title);
		titleView.setText(R.string.gongsi_detail);

		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}

	/**
	 * The same "com.shoujibao" preference file that GongqiuFragment uses; the click listener reads
	 * "playtype" and "isPlayingId" from it.
	 */
	private void showDetail() {
		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The map's "subject", "dateline" and "message" values are cast to String, so a non-String
		// value under those keys would throw here.
		HashMap hashMap = app.getCategoryMap();
		String subject = (String) hashMap.get("subject");
		String dateline = (String) hashMap.get("dateline");
		String message = (String) hashMap.get("message");

		subjectView.setText(subject);
		// Each field shows only when the fragment is attached and its value is not empty by
		// AppUtils.isEmptyString; otherwise its view is GONE, so a record with no date shows just
		// subject and message.
		if (isAdded() && !AppUtils.isEmptyString(dateline)) {
			datelineView.setText(dateline);
		} else {
			datelineView.setVisibility(View.GONE);
		}

		if (isAdded() && !AppUtils.isEmptyString(subject)) {
			subjectView.setText(subject);
		} else {
			subjectView.setVisibility(View.GONE);
		}

		if (isAdded() && !AppUtils.isEmptyString(message)) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.context = getActivity();
		rootView = getView();

		app = ((Lorvono) (context.getApplicationContext()));
		slidingMenu = app.getSlidingMenu();
		// Swiping on the content is turned off while the detail shows; the back button turns it on
		// again.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		bindTextViews();
		bindButtons();
		showDetail();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gongsijishi_detail,
				container, false);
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
		MobclickAgent.onPageEnd("GongsijishiDetail");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GongsijishiDetail");
	}

}
