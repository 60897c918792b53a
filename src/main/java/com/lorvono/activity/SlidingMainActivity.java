/*
 * Hosts the main screen inside a sliding menu and swaps one fragment at a time into
 * R.id.content_frame. Every show method that swaps a fragment also adds the transaction to the
 * back stack, except showHome, so the home screen sits at back-stack depth zero. onKeyDown relies
 * on that depth: Back pops one screen or exits at depth zero, and Menu at depth zero opens
 * ExitDialogActivity. The activity also serves as the date and time picker listener, writing each
 * accepted value both to the button that opened the picker and to static strings read through
 * getSelectedDate and getSelectedTime. onCreate registers a connectivity receiver and the activity
 * itself; onDestroy unregisters the receiver, stops MusicService and clears the stored playing id.
 */
package com.lorvono.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.fragment.ActivityListFragment;
import com.lorvono.fragment.AboutFragment;
import com.lorvono.fragment.BindFragment;
import com.lorvono.fragment.GongqiuCategoryFragment;
import com.lorvono.fragment.GongqiuFragment;
import com.lorvono.fragment.FinanceCommentFragment;
import com.lorvono.fragment.UserCommentsFragment;
import com.lorvono.fragment.CompanyRecordListFragment;
import com.lorvono.fragment.CompanyRecordEditFragment;
import com.lorvono.fragment.CompanyRecordDetailFragment;
import com.lorvono.fragment.EditProfileFragment;
import com.lorvono.fragment.FinanceDetailFragment;
import com.lorvono.fragment.FinanceEditFragment;
import com.lorvono.fragment.FinanceIndustryFragment;
import com.lorvono.fragment.FinanceListFragment;
import com.lorvono.fragment.ForumGridFragment;
import com.lorvono.fragment.ForumListFragment;
import com.lorvono.fragment.ForumNavFragment;
import com.lorvono.fragment.ForumPostFragment;
import com.lorvono.fragment.ForumThreadFragment;
import com.lorvono.fragment.GoodsDetailsFragment;
import com.lorvono.fragment.EventDetailFragment;
import com.lorvono.fragment.HistoryFragment;
import com.lorvono.fragment.HomeFragment;
import com.lorvono.fragment.IndustryFragment;
import com.lorvono.fragment.InvestEditFragment;
import com.lorvono.fragment.LiveItemFragment;
import com.lorvono.fragment.LuntanFragment;
import com.lorvono.fragment.NewsCommentFragment;
import com.lorvono.fragment.NewsDetailFragment;
import com.lorvono.fragment.NewsFragment;
import com.lorvono.fragment.ProfileFragment;
import com.lorvono.fragment.ProgramFragment;
import com.lorvono.fragment.ProgramListFragment;
import com.lorvono.fragment.ProjectEditFragment;
import com.lorvono.fragment.PublishRequestFragment;
import com.lorvono.fragment.LiveVideoFragment;
import com.lorvono.fragment.ResumeEditFragment;
import com.lorvono.fragment.SettingsFragment;
import com.lorvono.fragment.PersonalSettingsFragment;
import com.lorvono.fragment.ShenbaoEditFragment;
import com.lorvono.fragment.LiveAudioFragment;
import com.lorvono.fragment.TenderEditFragment;
import com.lorvono.fragment.TrainingNewsFragment;
import com.lorvono.fragment.UserFinanceFragment;
import com.lorvono.fragment.UserPostsFragment;
import com.lorvono.fragment.UserProductFragment;
import com.lorvono.fragment.VideoZhiboFragment;
import com.lorvono.service.MusicService;
import com.lorvono.util.AppUtils;
import com.lorvono.util.PhoneBroadcastReceiver;
import com.lorvono.view.DatePickerFragment;
import com.lorvono.view.TimePickerFragment;
import com.umeng.update.UmengUpdateAgent;

import io.vov.vitamio.LibsChecker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Extends LeftMenuActivity, from which getSlidingMenu is inherited, and implements both picker
 * callbacks so onDateSet and onTimeSet land here.
 */
public class SlidingMainActivity extends LeftMenuActivity implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	/**
	 * Button that opened the latest date picker; onDateSet writes into it, so showDatePicker must
	 * run before a date callback arrives.
	 */
	private Button dateButton;
	/**
	 * Button that opened the latest time picker; set by showTimePicker before onTimeSet can use
	 * it.
	 */
	private Button timeButton;
	/**
	 * Opened in onCreate; holds the playtype and isPlayingId values that showPlaying reads.
	 */
	private SharedPreferences preferences;
	/**
	 * Editor kept from onCreate so onDestroy can clear isPlayingId without opening the preferences
	 * again.
	 */
	private SharedPreferences.Editor preferencesEditor;
	/**
	 * Static, so the last accepted date outlives this activity instance and can be read through
	 * getSelectedDate without one; it stays empty until onDateSet accepts a date.
	 */
	private static String selectedDate = "";
	/**
	 * Static like selectedDate; it stays empty until onTimeSet runs and keeps the last value
	 * afterwards.
	 */
	private static String selectedTime = "";

	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	private PhoneBroadcastReceiver phoneReceiver = new PhoneBroadcastReceiver();

	public static String getSelectedDate() {
		return selectedDate;
	}

	public static String getSelectedTime() {
		return selectedTime;
	}

	/**
	 * Passes the app name resource to LeftMenuActivity's constructor.
	 */
	public SlidingMainActivity() {
		super(R.string.app_name);
	}

	public void showAbout() {

		Fragment newFragment = new AboutFragment();
		AboutFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment is in content_frame, so only one screen is live at a
		// time; the back stack entry added next lets Back in onKeyDown bring the previous screen
		// back.
		transaction.replace(R.id.content_frame, newFragment);
		// A null name makes this an unnamed entry; goBack pops entries one at a time, most recent
		// first.
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showProfile() {

		Fragment newFragment = new ProfileFragment();
		ProfileFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	/**
	 * 修改个人资料
	 */
	public void showEditProfile() {
		Fragment newFragment = EditProfileFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * popBackStack queues the pop instead of running it at once, so the previous fragment is
	 * visible only after the main thread processes it; with an empty back stack nothing is popped.
	 */
	public void goBack() {

		getSupportFragmentManager().popBackStack();

	}

	public void resetMenu() {
		// Slides any open menu closed so the content view is fully visible.
		getSlidingMenu().showContent();
	}

	public void showPublishRequest(int tag, int ownerId) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// tag and ownerId go to the factory unchanged, together with this activity; the fragment
		// it returns is the one shown.
		Fragment newFragment = PublishRequestFragment.newInstance(tag, ownerId, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showVideoZhibo(String title, String url) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// title and url are handed to the factory as given; nothing here checks them for null or
		// empty.
		Fragment newFragment = VideoZhiboFragment.newInstance(this, title, url);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Same transaction as showNewsDetail(false).
	 */
	public void showNewsDetail() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = new NewsDetailFragment();
		NewsDetailFragment.newInstance(this, false);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * showPlaying calls this with true when a playing id is stored and playtype is 0.
	 */
	public void showNewsDetail(boolean b) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = new NewsDetailFragment();
		NewsDetailFragment.newInstance(this, b);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showGongqiuCategory(int tag, String itemKey) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// itemKey is passed through untouched; the returned fragment is shown and added to the
		// back stack like the other screens.
		Fragment newFragment = GongqiuCategoryFragment.newInstance(tag, itemKey, this);

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showProgramList(int tag, String itemKey, String title) {

		// Forwards tag, itemKey and title in that order, followed by this activity.
		Fragment newFragment = ProgramListFragment.newInstance(tag, itemKey, title, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showEventDetail(String img, String id, String title,
			String content) {

		// All four strings go straight to the factory in the order img, id, title, content.
		Fragment newFragment = EventDetailFragment.newInstance(this, img, id, title, content);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 我的发布
	 */
	public void showUserPosts() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = new UserPostsFragment();
		// The fixed string "fabu" is handed to the factory along with this activity.
		UserPostsFragment.newInstance(this, "fabu");
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showCompanyRecordList() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = new CompanyRecordListFragment();
		CompanyRecordListFragment.newInstance(this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 我的评论
	 */
	public void showUserComments() {
		UserCommentsFragment commentsFragment = new UserCommentsFragment();
		// The fixed string "pinglun" is handed to the factory; the fragment placed in the frame is
		// commentsFragment.
		UserCommentsFragment.newInstance(this, "pinglun");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, commentsFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showMyFinanceDetail(int currentSelectedItemId,
			String currentSelectedItemName) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = new FinanceDetailFragment();
		FinanceDetailFragment.newInstance("wode", this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showShenbaoEdit(int currentSelectedItemId, int isLogin) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// Forwards the item id and isLogin value unchanged; the edit methods further down use the
		// same argument order.
		Fragment newFragment = ShenbaoEditFragment.newInstance(currentSelectedItemId, isLogin, this);

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showResumeEdit(int currentSelectedItemId, int isLogin) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = ResumeEditFragment.newInstance(currentSelectedItemId, isLogin, this);

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showLiveAudio() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = new LiveAudioFragment();
		// The factory receives the constant 2 and this activity.
		LiveAudioFragment.newInstance(2, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showLuntan() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment newFragment = new LuntanFragment();
		LuntanFragment.newInstance(this);

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showIndustry() {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new IndustryFragment();
		IndustryFragment.newInstance(this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showLiveVideo() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new LiveVideoFragment();
		LiveVideoFragment.newInstance(2, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showCompanyRecordDetail() {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new CompanyRecordDetailFragment();
		CompanyRecordDetailFragment.newInstance(this);

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showTrainingNews() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new TrainingNewsFragment();
		TrainingNewsFragment.newInstance(this);

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * The button is stored before the dialog appears because onTimeSet writes into timeButton;
	 * hour and minute go to the factory with the constant 1 and this activity.
	 */
	public void showTimePicker(Button button, int hour, int minute) {
		timeButton = button;
		FragmentManager fragmentManager = getSupportFragmentManager();
		TimePickerFragment newFragment = new TimePickerFragment();
		TimePickerFragment.newInstance(1, hour, minute, this);
		// Shown under the tag "dialog", the same tag showDatePicker uses.
		newFragment.show(fragmentManager, "dialog");
	}

	public void showDatePicker(Button button, int year, int month, int day) {
		// Stored first because onDateSet writes the accepted date into dateButton.
		dateButton = button;
		FragmentManager fragmentManager = getSupportFragmentManager();
		DatePickerFragment newFragment = new DatePickerFragment();
		// month is forwarded as given; onDateSet later receives a zero-based month, as DatePicker
		// reports it.
		DatePickerFragment.newInstance(1, year, month, day, this);
		newFragment.show(fragmentManager, "dialog");

	}

	public void showUserFinance() {
		Fragment newFragment = new UserFinanceFragment();
		UserFinanceFragment.newInstance(this, "jinrong");

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showForumNav() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new ForumNavFragment();
		ForumNavFragment.newInstance(1, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showCompanyRecordEdit() {
		Fragment newFragment = new CompanyRecordEditFragment();
		CompanyRecordEditFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	public void showFinanceIndustry() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new FinanceIndustryFragment();
		FinanceIndustryFragment.newInstance(1, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showHome() {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// No addToBackStack here: home is the base screen at back-stack depth 0, which is the
		// depth onKeyDown checks before exiting on Back or opening the exit dialog on Menu.
		Fragment newFragment = new HomeFragment();
		HomeFragment.newInstance(this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.commit();

	}

	public void showForumGrid() {
		Fragment newFragment = new ForumGridFragment();
		ForumGridFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showUserProducts() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new UserProductFragment();
		UserProductFragment.newInstance(this, "shangpin");
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showGoodsDetails(int currentSelectedItemId,
			String currentSelectedItemName) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = GoodsDetailsFragment.newInstance(currentSelectedItemId,
				currentSelectedItemName, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showGoodsDetailsById(int currentSelectedItemId,
			String currentSelectedItemName) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Builds the same transaction as showGoodsDetails, with the same factory and arguments.
		Fragment newFragment = GoodsDetailsFragment.newInstance(currentSelectedItemId,
				currentSelectedItemName, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showFinanceList(int currentSelectedItemId,
			String currentSelectedItemName) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = FinanceListFragment.newInstance(currentSelectedItemId,
				currentSelectedItemName, this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showForumList(int currentSelectedItemId,
			String currentSelectedItemName) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// The fixed string "luntan" is passed as the fourth factory argument.
		Fragment newFragment = ForumListFragment.newInstance(currentSelectedItemId,
				currentSelectedItemName, this, "luntan");

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showGongqiu() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new GongqiuFragment();
		GongqiuFragment.newInstance(this);
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showLiveListItem(int currentSelectedParentItemId) {
		Fragment newFragment = new LiveItemFragment();
		// Builds the same transaction as showLiveItem below.
		LiveItemFragment.newInstance(currentSelectedParentItemId, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showLiveItem(int currentSelectedParentItemId) {
		Fragment newFragment = new LiveItemFragment();
		// showPlaying calls this with the position stored on the application object.
		LiveItemFragment.newInstance(currentSelectedParentItemId, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	/**
	 * 正在播放按钮：回到正在播放的内容（点播或直播），没有时提示 messageId
	 */
	public void showPlaying(int messageId) {
		// Cases, checked in order: a non-empty isPlayingId with playtype 0 opens news detail with
		// true; a non-empty id with any other playtype opens nothing and shows no message; an
		// empty id with playtype 1 opens the live item at app.getPosition(); any other case toasts
		// messageId. For example, an empty id with playtype 0 gives the toast.
		Lorvono app = (Lorvono) getApplicationContext();
		// playtype is 0 when it was never stored.
		int playtype = preferences.getInt("playtype", 0);
		if (!preferences.getString("isPlayingId", "").equals("")) {
			// The category is set to "title" before the playtype check, so it changes even when no
			// screen opens.
			app.setCategory("title");
			if (playtype == 0) {
				showNewsDetail(true);
			}
		} else if (playtype == 1) {
			app.setCategory("title");
			showLiveItem(app.getPosition());
		} else {
			Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show();
		}
	}

	public void showFinanceDetail(int currentSelectedItemId) {
		Fragment newFragment = new FinanceDetailFragment();
		FinanceDetailFragment.newInstance("jinrong", this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showFinanceComments(int currentSelectedItemId) {
		// Unlike most screens here, the factory gets the item id, so each comment screen is tied
		// to its item.
		Fragment newFragment = FinanceCommentFragment.newInstance(currentSelectedItemId, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showHistory() {
		Fragment newFragment = new HistoryFragment();
		HistoryFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showNewsComments(int cid) {

		Fragment newFragment = new NewsCommentFragment();
		// cid is forwarded to the factory together with this activity.
		NewsCommentFragment.newInstance(cid, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showSettings() {
		Fragment newFragment = new SettingsFragment();
		SettingsFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showPersonalSettings() {
		Fragment newFragment = new PersonalSettingsFragment();
		PersonalSettingsFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showZixun() {
		Fragment newFragment = new NewsFragment();
		NewsFragment.newInstance(2, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showPrograms() {
		Fragment newFragment = new ProgramFragment();
		ProgramFragment.newInstance(2, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showInvestEdit(int currentSelectedItemId, int isLogin) {
		// The edit methods from here down share one shape: item id, isLogin and this activity go
		// to the factory, and the fragment it returns is shown.
		Fragment newFragment = InvestEditFragment.newInstance(currentSelectedItemId, isLogin, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	public void showFinanceEdit(int currentSelectedItemId, int isLogin) {
		Fragment newFragment = FinanceEditFragment.newInstance(currentSelectedItemId, isLogin, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showProjectEdit(int currentSelectedItemId, int isLogin) {
		Fragment newFragment = ProjectEditFragment.newInstance(currentSelectedItemId, isLogin, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showTenderEdit(int currentSelectedItemId, int isLogin) {
		Fragment newFragment = TenderEditFragment.newInstance(currentSelectedItemId, isLogin, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showActivityList() {
		Fragment newFragment = new ActivityListFragment();
		ActivityListFragment.newInstance(2, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showForumThread(String subject) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment newFragment = new ForumThreadFragment();
		// subject is forwarded unchanged; nothing here checks it for null.
		ForumThreadFragment.newInstance(subject, this);

		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showBind() {
		Fragment newFragment = new BindFragment();
		BindFragment.newInstance(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void showForumPost(int tag, int isLogin) {
		Fragment newFragment = new ForumPostFragment();
		// tag and isLogin are forwarded to the factory along with this activity.
		ForumPostFragment.newInstance(tag, isLogin, this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.content_frame, newFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so the sliding menu inherited from LeftMenuActivity exists
		// before it is configured below.
		super.onCreate(savedInstanceState);

		// LEFT_RIGHT enables menus on both sides, and full-screen touch mode lets a swipe anywhere
		// on the content open them; onKeyDown restores these same two settings after each back
		// navigation.
		getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// A scale of 0 keeps the view behind in place while the content slides over it.
		getSlidingMenu().setBehindScrollScale(0.0f);

		// content_frame, which every fragment transaction here targets, comes from this layout, so
		// it must be set before showHome runs.
		setContentView(R.layout.ac_main);

		preferences = this.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		Lorvono app = (Lorvono) getApplicationContext();
		// This happens before the early return below, so the activity is registered with the
		// application object even if the library check stops onCreate.
		app.addActivity(this);

		// Update checking runs only when getNetworkType reports a non-zero type, the same
		// connectivity test ChangePasswordClickListener uses.
		if (AppUtils.getNetworkType((Context) this) != 0) {
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateListener(null);

		}

		// The receiver listens for the custom "test" action and connectivity changes; sending
		// "test" right after registering makes it run once at startup.
		IntentFilter filter = new IntentFilter();
		filter.addAction("test");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(phoneReceiver, filter);
		sendBroadcast(new Intent("test"));

		app.setSlidingMenu(getSlidingMenu());

		// Vitamio
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		// Reached only when the library check passes; if it fails, onCreate returns with
		// content_frame empty, but the receiver, preferences and app registration are already in
		// place for onDestroy.
		showHome();

	}

	@Override
	protected void onResume() {

		Log.v("MainActivity", "===========onResume==============");

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.v("MainActivity", "===========onDestroy==============");

		// The cleanup runs after super.onDestroy inside one try block that swallows every
		// exception, so a throw at any step, such as unregisterReceiver on a receiver that is not
		// registered, silently skips the steps after it.
		super.onDestroy();
		try {

			unregisterReceiver(phoneReceiver);
			finish();

			Intent stopIntent = new Intent();
			stopIntent.setClass(this, MusicService.class);
			// The music service stops whenever this activity is destroyed, not only through the
			// exit dialog.
			stopService(stopIntent);

			// Clearing isPlayingId means showPlaying in a later session takes the empty-id cases
			// until the id is stored again.
			preferencesEditor.putString("isPlayingId", "");
			preferencesEditor.commit();

		} catch (Exception e) {
		}

	}

	// 时间、日期
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Minutes are zero-padded and hours are not: hour 9 and minute 5 give "9:05", and 14 and
		// 30 give "14:30".
		selectedTime = String.valueOf(hourOfDay) + ":"
				+ (minute < 10 ? "0" + minute : String.valueOf(minute));
		// selectedTime is assigned first, so it keeps the new value even if writing to the button
		// fails.
		timeButton.setText(selectedTime);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// cal is the current moment, and selectedCal is the start of the chosen day in the default
		// time zone, so today passes the check and any later day fails.
		Calendar cal = Calendar.getInstance();
		GregorianCalendar selectedCal = new GregorianCalendar(year,
				monthOfYear, dayOfMonth);
		if (selectedCal.getTimeInMillis() > cal.getTimeInMillis()) {
			Toast.makeText(this, getString(R.string.operation_record_prompt),
					Toast.LENGTH_SHORT).show();
			// A rejected date leaves selectedDate and the button text unchanged.
			return;
		} else {
			// monthOfYear is zero-based, hence the +1, and no part is zero-padded: month index 0
			// with day 5 ends in "-1-5".
			selectedDate = String.valueOf(year) + "-"
					+ String.valueOf(monthOfYear + 1) + "-"
					+ String.valueOf(dayOfMonth);
			dateButton.setText(selectedDate);
		}

	}
	/*
	 * Function called when user presses a key
	 * 
	 * @param keyCode The keyCode of the environment button pressed
	 * 
	 * @param event The current event associated with the key action
	 * 
	 * @returns boolean Returns true if key has been handled, false otherwise
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Check if button pressed was the back key
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// Check to see if sliding menu is showing
			if (!getSlidingMenu().isMenuShowing()) {

				// Check backstrack count
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

					// Go back to previous list
					goBack();

					// Set the sliding menu back to its default state
					getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
					// After the pop, the menu is reset to the mode and touch mode onCreate sets,
					// whatever the screen just left had set.
					getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

				} else {
					// Depth 0 means the showHome screen is on top, so Back leaves the app through
					// AppUtils.exitApp; both branches return true, while a Back press with the
					// menu showing falls through and returns false.
					AppUtils.exitApp(this);
				}

				// Return true to say we've handled this action
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			// Check backstrack count, if home then display exit dialog
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				// Menu opens the exit dialog only at back-stack depth 0; on deeper screens it does
				// nothing here, and either way the method returns false.
				Intent i = new Intent(SlidingMainActivity.this,
						ExitDialogActivity.class);
				startActivity(i);
			}

		}

		// Return false to indicate that we have not handled it
		return false;

	}

}
