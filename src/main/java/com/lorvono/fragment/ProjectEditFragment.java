/*
 * A form fragment for posting a project. newInstance stores the forum id in the arguments.
 * onActivityCreated then binds the inputs and title-bar views, opens the preferences and locks the
 * sliding menu. Clicks go to one ProjectEditClickListener. Its submit path calls submitProject,
 * which copies every input into package-visible fields, checks that the subject is set, and starts
 * a ProjectSubmitTask. The task reads those fields, prefs, forumId, context and slidingMenu
 * directly from this fragment.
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

public class ProjectEditFragment extends Fragment {

	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;
	private Button submitButton;
	SlidingMenu slidingMenu;

	private View rootView;
	private FragmentActivity activity;
	Context context;
	private EditText companyNameInput;
	private EditText filingInput;
	private EditText locationInput;
	private EditText descriptionInput;
	private EditText durationInput;
	private EditText investmentInput;
	private EditText filingDateInput;
	private EditText filingOfficeInput;
	private EditText subjectInput;
	private EditText messageInput;
	private EditText projectInput;

	/**
	 * These are snapshots of the inputs, taken on the UI thread in submitProject just before the
	 * task starts. ProjectSubmitTask reads them on its background thread.
	 */
	String companyName;
	String filing;
	String location;
	String description;
	String duration;
	String investment;
	String filingDate;
	String filingOffice;
	String subject;
	String message;
	String project;

	/**
	 * The field is static, so each newInstance call overwrites it for every instance of this
	 * fragment.
	 */
	private static int sectionId;
	/**
	 * This is read from the arguments in onActivityCreated and sent as the fid parameter of the
	 * submit request.
	 */
	int forumId;

	SharedPreferences prefs;

	/**
	 * One listener serves the menu, play and submit buttons; it is built during field
	 * initialisation, so it exists before any view is bound.
	 */
	private View.OnClickListener clickListener = new ProjectEditClickListener(this);

	/**
	 * Only fid goes into the arguments Bundle, which the fragment keeps if it is recreated; sid
	 * goes to the static field instead.
	 */
	public static ProjectEditFragment newInstance(int fid, int sid,
			Context context) {
		ProjectEditFragment projectEditFragment = new ProjectEditFragment();

		Bundle args = new Bundle();
		args.putInt("forumId", fid);
		projectEditFragment.setArguments(args);
		sectionId = sid;

		return projectEditFragment;
	}

	/**
	 * The title is set from the tab_get_project string, and each of the three clickable views gets
	 * the shared listener.
	 */
	private void bindMenuViews() {
		menuButton = (ImageView) rootView.findViewById(R.id.title_menu_btn);
		playButton = (ImageView) rootView.findViewById(R.id.title_play_btn);
		titleView = (TextView) rootView.findViewById(R.id.section_title);
		submitButton = (Button) rootView.findViewById(R.id.submit_button);

		titleView.setText(getString(R.string.tab_get_project));
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * This needs rootView to be set already, and every id must exist in the fragment_get_project
	 * layout, or submitProject fails with a null input.
	 */
	private void bindInputs() {
		companyNameInput = (EditText) rootView.findViewById(R.id.company_name);
		filingInput = (EditText) rootView.findViewById(R.id.filing);
		locationInput = (EditText) rootView.findViewById(R.id.location);
		descriptionInput = (EditText) rootView.findViewById(R.id.description);
		durationInput = (EditText) rootView.findViewById(R.id.duration);
		investmentInput = (EditText) rootView.findViewById(R.id.investment);
		filingDateInput = (EditText) rootView.findViewById(R.id.filing_date);
		filingOfficeInput = (EditText) rootView.findViewById(R.id.filing_office);
		subjectInput = (EditText) rootView.findViewById(R.id.subject);
		messageInput = (EditText) rootView.findViewById(R.id.message);
		projectInput = (EditText) rootView.findViewById(R.id.Project);
	}

	/**
	 * Every input is read before validation, so the fields always hold the latest text even when
	 * the subject check stops the submit.
	 */
	final void submitProject() {
		companyName = companyNameInput.getText().toString();
		filing = filingInput.getText().toString();
		location = locationInput.getText().toString();
		description = descriptionInput.getText().toString();
		duration = durationInput.getText().toString();
		investment = investmentInput.getText().toString();
		filingDate = filingDateInput.getText().toString();
		filingOffice = filingOfficeInput.getText().toString();
		subject = subjectInput.getText().toString();
		message = messageInput.getText().toString();
		project = projectInput.getText().toString();

		// The subject is the only required field. When it is empty, a message is shown and no
		// request is sent; the other fields may be empty.
		if (subject.equals("") || subject == "") {
			if (isAdded())
				Toast.makeText(context,
						getString(R.string.empty_message_subject),
						Toast.LENGTH_SHORT).show();
			return;
		}

		// A new task is created on every submit, because an AsyncTask instance can execute only
		// once.
		ProjectSubmitTask littleTopicSubmitTask = new ProjectSubmitTask(this);
		littleTopicSubmitTask.execute();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		// getView returns the view from onCreateView, so the binding below must run in this
		// callback or later, not in the constructor.
		rootView = getView();
		forumId = getArguments().getInt("forumId");

		bindInputs();
		bindMenuViews();

		// The task reads username and userid from this preferences file.
		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);

		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
		// Touch on the content is turned off so swipes do not open the menu while the form is
		// edited. The menu button or a successful submit turns it back to full screen.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater
				.inflate(R.layout.fragment_get_project, container, false);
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
		// The page name must match the one passed to onPageStart in onResume, so that both calls
		// measure the same page.
		MobclickAgent.onPageEnd("UserCenterXiangmuEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterXiangmuEdit");
	}

}
