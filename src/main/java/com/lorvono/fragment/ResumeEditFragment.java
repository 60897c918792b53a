/*
 * Fragment holding a resume form tied to a category id and sort id passed through its arguments.
 * After the view is inflated, onActivityCreated reads those ids, binds the top bar and twelve edit
 * boxes, opens preferences and turns off sliding-menu swipes. When the listener's submit branch
 * calls submitForm, the box contents are copied into package-private string fields, the title is
 * checked, and ResumeSubmitTask is started. That task reads those fields and the preferences
 * directly. Analytics page start and end are reported on resume and pause.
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
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.umeng.analytics.MobclickAgent;

public class ResumeEditFragment extends Fragment {

	/**
	 * The ids travel in the argument bundle, which Android keeps when it recreates the fragment.
	 */
	public static ResumeEditFragment newInstance(int categoryId, int sortId,
			Context context) {
		ResumeEditFragment fragment = new ResumeEditFragment();
		Bundle args = new Bundle();
		args.putInt("categoryId", categoryId);
		args.putInt("sortId", sortId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Assigned in onActivityCreated; the listener and submitForm use it for toasts and navigation.
	 */
	Context context;

	// category id and sortId
	int categoryId;
	/**
	 * Read from the arguments in onActivityCreated; the submit task sends categoryId as "fid" and
	 * this as "sortid".
	 */
	int sortId;

	// slidingmenu
	SlidingMenu slidingMenu;

	// root view
	private View rootView;

	// activity
	private FragmentActivity activity;

	// preferences
	SharedPreferences preferences;

	// EditText
	private EditText nameEdit;
	private EditText genderEdit;
	private EditText ageEdit;
	private EditText idCardEdit;
	private EditText certificateEdit;
	private EditText otherEdit;
	private EditText schoolEdit;
	private EditText educationEdit;
	private EditText majorEdit;
	private EditText phoneEdit;
	private EditText titleEdit;
	private EditText contentEdit;

	// Button
	private Button submitButton;

	// TextView
	private TextView titleView;

	// ImageView
	private ImageView menuIcon;
	private ImageView playIcon;

	private View.OnClickListener clickListener = new ResumeClickListener(this);

	// bind edit texts
	private void bindEditTexts() {

		// rootView must already hold the inflated resume layout; submitForm reads every box looked
		// up here.
		nameEdit = (EditText) rootView.findViewById(R.id.name_edit);
		genderEdit = (EditText) rootView.findViewById(R.id.gender_edit);
		ageEdit = (EditText) rootView.findViewById(R.id.age_edit);
		idCardEdit = (EditText) rootView.findViewById(R.id.idcard_edit);
		certificateEdit = (EditText) rootView.findViewById(R.id.certificate_edit);
		otherEdit = (EditText) rootView.findViewById(R.id.other_edit);
		schoolEdit = (EditText) rootView.findViewById(R.id.school_edit);
		educationEdit = (EditText) rootView.findViewById(R.id.education_edit);
		majorEdit = (EditText) rootView.findViewById(R.id.major_edit);
		phoneEdit = (EditText) rootView.findViewById(R.id.phone_edit);
		titleEdit = (EditText) rootView.findViewById(R.id.zhaopinxinxi_subject_edit);
		contentEdit = (EditText) rootView.findViewById(R.id.content);

	}

	/**
	 * The submit button uses the login_button id, which is why the listener's submit branch
	 * matches that id.
	 */
	private void bindButtons() {
		menuIcon = (ImageView) rootView.findViewById(R.id.home_icon);
		playIcon = (ImageView) rootView.findViewById(R.id.play_icon);
		titleView = (TextView) rootView.findViewById(R.id.title);
		submitButton = (Button) rootView.findViewById(R.id.login_button);
		titleView.setText(R.string.login_zhaopin);

		menuIcon.setOnClickListener(clickListener);
		playIcon.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * Needs context set first. The preferences it opens supply the username and user id to the
	 * submit task and the playback state to the play icon.
	 */
	private void initPreferences() {
		preferences = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);

		// get instance of global variable
		Lorvono globalVariable = (Lorvono) context
				.getApplicationContext();
		slidingMenu = globalVariable.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	// form values
	String fullName;
	/**
	 * These fields are snapshots taken by submitForm; the submit task reads them on its background
	 * thread, so they hold the text as it was when submit was pressed.
	 */
	String gender;
	String age;
	String idCardNumber;
	String graduationCertificate;
	String otherInfo;
	String school;
	String education;
	String major;
	String phone;
	String title;
	String content;

	/**
	 * Only the title must be non-empty. Every other field may be empty and is then sent as an
	 * empty string.
	 */
	final void submitForm() {
		fullName = nameEdit.getText().toString();
		gender = genderEdit.getText().toString();
		age = ageEdit.getText().toString();
		idCardNumber = idCardEdit.getText().toString();
		graduationCertificate = certificateEdit.getText().toString();
		otherInfo = otherEdit.getText().toString();
		school = schoolEdit.getText().toString();
		education = educationEdit.getText().toString();
		major = majorEdit.getText().toString();
		phone = phoneEdit.getText().toString();

		title = titleEdit.getText().toString();
		content = contentEdit.getText().toString();

		// An empty title shows a toast and starts no task.
		if (title.equals("") || title == "") {
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.empty_message),
						Toast.LENGTH_SHORT).show();
			}
			return;
		} else {
			ResumeSubmitTask resumeSubmitTask = new ResumeSubmitTask(this);
			// A new task is created on each submit, because an AsyncTask instance can be executed
			// only once.
			resumeSubmitTask.execute(new Void[0]);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = getActivity();
		rootView = getView();
		// Precondition: the fragment must have been made through newInstance, since getArguments
		// returns null otherwise.
		categoryId = getArguments().getInt("categoryId");
		sortId = getArguments().getInt("sortId");

		// Both bind methods need rootView from getView above, and initPreferences needs context.
		bindButtons();
		bindEditTexts();

		initPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resume_edit_fragment, container, false);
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
		MobclickAgent.onPageEnd("UserCenterJianLiEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterJianLiEdit");
	}
}
