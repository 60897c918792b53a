/*
 * Fragment for composing a company record. It inflates the edit layout, then in onActivityCreated
 * looks up its views, attaches one shared CompanyRecordClickListener, and records the current date
 * and time both as numbers for the pickers and as button labels. Fields are package-private so the
 * click listener and CompanyRecordSubmitTask can read the message, subject, chosen date and time,
 * preferences and sliding menu directly. Sliding-menu swipes are turned off while it is set up and
 * turned back on by the listener or the submit task on leaving, and analytics page start and end
 * are reported on resume and pause.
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

import java.util.Calendar;

public class CompanyRecordEditFragment extends Fragment {

	public static CompanyRecordEditFragment newInstance(Context context) {
		CompanyRecordEditFragment fragment = new CompanyRecordEditFragment();
		return fragment;
	}

	/**
	 * Set from getActivity in onActivityCreated and null before that, so the listener and tasks
	 * depend on that callback having run.
	 */
	Context context;

	// slidingmenu
	SlidingMenu slidingMenu;

	// root view
	private View rootView;

	// activity
	private FragmentActivity activity;

	// EditText
	EditText subjectEdit;
	/**
	 * Read by the click listener to check for an empty message and by the submit task for the
	 * message parameter.
	 */
	EditText messageEdit;

	// Button
	private Button confirmButton;
	/**
	 * dateButton and timeButton are passed to the activity's pickers, which presumably write the
	 * chosen value back as their label.
	 */
	Button dateButton;
	Button timeButton;

	// TextView
	private TextView titleView;

	// ImageView
	private ImageView menuIcon;
	private ImageView playIcon;

	// button
	private Button loginButton;

	/**
	 * Created at field initialisation with this fragment, so every view bound later shares one
	 * listener that dispatches by view id.
	 */
	private View.OnClickListener clickListener = new CompanyRecordClickListener(
			this);

	// Start date and time
	int year;
	/**
	 * year, month and day are what the date picker opens on; month stays zero-based as Calendar
	 * returns it.
	 */
	int month;
	int day;

	int hour;
	int minute;
	private Calendar calendar;

	/**
	 * dateText and timeText are the fallbacks the listener uses when the activity reports no
	 * picked date or time.
	 */
	String dateText;
	String timeText;

	// start date and time
	String startDate;
	/**
	 * startDate and startTime are filled only when submit is clicked, just before the submit task
	 * is created.
	 */
	String startTime;

	// preferences
	SharedPreferences preferences;

	/**
	 * The date and time buttons get the shared listener, which opens the pickers for them.
	 */
	private void bindButtons() {
		confirmButton = (Button) rootView
				.findViewById(R.id.company_record_confirm_button);
		dateButton = (Button) rootView.findViewById(R.id.publish_date_button);
		subjectEdit = (EditText) rootView
				.findViewById(R.id.company_record_subject);
		messageEdit = (EditText) rootView
				.findViewById(R.id.company_record_content);
		timeButton = (Button) rootView.findViewById(R.id.publish_time_button);

		timeButton.setOnClickListener(clickListener);
		dateButton.setOnClickListener(clickListener);
	}

	/**
	 * The home, play and login_button views share the listener; login_button acts as the submit
	 * button for this screen.
	 */
	private void bindIcons() {
		menuIcon = (ImageView) rootView.findViewById(R.id.home_icon);
		playIcon = (ImageView) rootView.findViewById(R.id.play_icon);
		loginButton = (Button) rootView.findViewById(R.id.login_button);
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(R.string.edit_company_record);

		menuIcon.setOnClickListener(clickListener);
		playIcon.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
	}

	/**
	 * Must run after bindButtons, because it writes the labels of dateButton and timeButton, and
	 * after context is set, because it opens preferences through it.
	 */
	private void initDateTime() {
		calendar = Calendar.getInstance();

		// Initialize date and time to now
		year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so index 2 is shown as 3 in dateText; the month and day
		// get no zero padding.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		// Set date and time buttons
		dateText = year + "-" + (month + 1) + "-" + day;
		dateButton.setText(dateText);

		String timeMinute = new StringBuilder().append(minute).toString();
		// Only minutes are padded, so 9 hours 7 minutes becomes "9:07" while the hour stays "9".
		if (minute < 10) {
			timeMinute = "0" + minute;
		}
		timeText = hour + ":" + new StringBuilder().append(timeMinute);
		timeButton.setText(timeText);

		// user preferences
		preferences = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);

		// get instance of global variable
		Lorvono globalVariable = (Lorvono) context
				.getApplicationContext();
		// The sliding menu is held by the application object; TOUCHMODE_NONE stops swipes from
		// opening the menu while editing.
		slidingMenu = globalVariable.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView returns the layout from onCreateView, so the views can only be looked up from
		// here on.
		activity = getActivity();
		context = getActivity();
		rootView = getView();

		// The order matters: both bind methods must run before initDateTime labels the buttons.
		bindButtons();
		bindIcons();
		initDateTime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.company_record_edit_fragment,
				container, false);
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
		// Paired with onPageStart in onResume so the analytics page is open only while the screen
		// is in front.
		MobclickAgent.onPageEnd("UserCenterGongSiJiShiEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterGongSiJiShiEdit");
	}

}
