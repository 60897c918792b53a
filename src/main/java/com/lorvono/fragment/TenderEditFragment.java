/*
 * A form fragment for posting a tender. newInstance keeps the forum id in the arguments.
 * onActivityCreated binds the ten inputs and the title-bar views, opens the preferences and locks
 * the sliding menu. One TenderEditClickListener handles clicks. On submit, submitTender copies
 * every input into package-visible fields, requires a subject, and starts a TenderSubmitTask. That
 * task reads the fields, prefs, forumId, context and slidingMenu straight from this fragment.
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

public class TenderEditFragment extends Fragment {
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;
	private Button submitButton;
	/**
	 * The task restores this menu to full-screen touch after a successful post.
	 */
	SlidingMenu slidingMenu;

	private View rootView;
	private FragmentActivity activity;
	Context context;
	private EditText biddingUnitInput;
	private EditText projectTitleInput;
	private EditText qualificationInput;
	private EditText contentInput;
	private EditText tenderInput;
	private EditText registrationInput;
	private EditText contactInput;
	private EditText subjectInput;
	private EditText messageInput;
	private EditText biddingInput;
	/**
	 * The field is static, so the last newInstance call sets it for every instance.
	 */
	private static int sectionId;
	/**
	 * This is loaded from the arguments in onActivityCreated and sent as the fid parameter.
	 */
	int forumId;

	/**
	 * These are snapshots of the inputs, written on the UI thread just before the task starts and
	 * read by TenderSubmitTask on its background thread.
	 */
	String biddingUnit;
	String projectTitle;
	String qualification;
	String content;
	String tender;
	String registration;
	String contact;
	String subject;
	String message;
	String bidding;

	SharedPreferences prefs;

	/**
	 * The listener is created during field initialisation and shared by all three buttons, which
	 * it tells apart by view id.
	 */
	private View.OnClickListener clickListener = new TenderEditClickListener(this);

	/**
	 * Only fid goes into the arguments Bundle, which the fragment keeps across recreation; sid
	 * goes only to the static field.
	 */
	public static TenderEditFragment newInstance(int fid, int sid,
			Context context) {
		TenderEditFragment tenderEditFragment = new TenderEditFragment();

		Bundle args = new Bundle();
		args.putInt("forumId", fid);
		tenderEditFragment.setArguments(args);
		sectionId = sid;

		return tenderEditFragment;
	}

	/**
	 * This requires rootView from onActivityCreated, and each id must exist in
	 * fragment_get_tender, or a later getText call fails on null.
	 */
	private void bindInputs() {
		biddingUnitInput = (EditText) rootView
				.findViewById(R.id.bidding_unitinput);
		projectTitleInput = (EditText) rootView
				.findViewById(R.id.project_titleinput);
		qualificationInput = (EditText) rootView
				.findViewById(R.id.qualificationinput);
		contentInput = (EditText) rootView.findViewById(R.id.contentinput);
		tenderInput = (EditText) rootView.findViewById(R.id.tenderinput);
		registrationInput = (EditText) rootView
				.findViewById(R.id.registrationinput);
		contactInput = (EditText) rootView.findViewById(R.id.contactinput);
		subjectInput = (EditText) rootView.findViewById(R.id.subject);
		messageInput = (EditText) rootView.findViewById(R.id.message);
		biddingInput = (EditText) rootView.findViewById(R.id.bidding_unit);
	}

	private void bindMenuViews() {
		menuButton = (ImageView) rootView.findViewById(R.id.title_menu_btn);
		playButton = (ImageView) rootView.findViewById(R.id.title_play_btn);
		titleView = (TextView) rootView.findViewById(R.id.section_title);
		submitButton = (Button) rootView.findViewById(R.id.submit_button);

		// The title text comes from tab_get_tender, and the shared listener is attached to each
		// clickable view.
		titleView.setText(getString(R.string.tab_get_tender));
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	final void submitTender() {

		// All inputs are copied first, so the fields hold the current text even if the subject
		// check below stops the submit.
		biddingUnit = biddingUnitInput.getText().toString();
		projectTitle = projectTitleInput.getText().toString();
		qualification = qualificationInput.getText().toString();
		content = contentInput.getText().toString();
		tender = tenderInput.getText().toString();
		registration = registrationInput.getText().toString();
		contact = contactInput.getText().toString();
		subject = subjectInput.getText().toString();
		message = messageInput.getText().toString();
		bidding = biddingInput.getText().toString();

		// Only the subject is required. When it is empty, a message is shown and no request is
		// sent.
		if (subject.equals("") || subject == "") {
			if (isAdded())
				Toast.makeText(context,
						getString(R.string.empty_message_subject),
						Toast.LENGTH_SHORT).show();
			return;
		}

		// A fresh task is created on every submit, because an AsyncTask instance can execute only
		// once.
		TenderSubmitTask tenderSubmitTask = new TenderSubmitTask(this);
		tenderSubmitTask.execute();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = getActivity();
		// getView returns the view built in onCreateView, which is why binding happens here and
		// not earlier.
		rootView = getView();
		forumId = getArguments().getInt("forumId");

		bindInputs();
		bindMenuViews();

		// TenderSubmitTask takes username and userid from this preferences file.
		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);

		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
		// Touch on the content is turned off while the form is open. It comes back via the menu
		// button or a successful submit.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.fragment_get_tender, container, false);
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
		// This page name has to match the onPageStart call in onResume, so that both calls track
		// the same page.
		MobclickAgent.onPageEnd("UserCenterZhaobiaoEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterZhaobiaoEdit");
	}
}
