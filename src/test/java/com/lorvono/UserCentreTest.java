/*
 * Robolectric tests of the right drawer, the user centre, run against the local web service that
 * AppTest provides. Each test either builds SlidingMainActivity and opens the drawer, or builds
 * LoginActivity or EditPassword on its own. Screens started by an intent are then built by hand
 * from the intent that main recorded. Login state is read back from shared preferences and, for
 * the password, from the service's user rows. Four parallel arrays drive one shared walk through
 * the "my" lists: opening a list, paging it, opening its first row, and the no-network retry.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.activity.EditPassword;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.fragment.UserCommentsFragment;
import com.lorvono.fragment.FinanceDetailFragment;
import com.lorvono.fragment.ForumThreadFragment;
import com.lorvono.fragment.GoodsDetailsFragment;
import com.lorvono.fragment.UserFinanceFragment;
import com.lorvono.fragment.UserPostsFragment;
import com.lorvono.fragment.UserProductFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre (right drawer): log in (D1), change password (D2), log out (D3), the unbuilt items (D4) and
 * my finance entries, posts, comments and products (D5, D10-D12).
 */
public class UserCentreTest extends AppTest {

	/** My finance, posts, comments, products: item, screen, list, retry, no-network text, opened screen, its subject. */
	private static final int[] ITEMS = {
			R.id.right_notice_2, R.id.right_notice_4, R.id.right_notice_5, R.id.right_notice_6 };
	/**
	 * The arrays from here down are parallel, four entries each, all indexed by the same n from 0
	 * to 3, so changing one list means changing every array at that index.
	 */
	private static final Class<?>[] SCREENS = { UserFinanceFragment.class, UserPostsFragment.class, UserCommentsFragment.class,
			UserProductFragment.class };
	/**
	 * Finance and products both use listview_category, because each screen is looked up in the
	 * shown fragment only.
	 */
	private static final int[] LISTS = {
			R.id.listview_category, R.id.wodefabuListView, R.id.comments, R.id.listview_category };
	private static final int[] RETRY = { R.id.button_retry, R.id.retry_button, R.id.img_error, R.id.button_retry };
	private static final int[] OFFLINE = { R.string.msg_networkerror, R.string.connect_fail, R.string.network_failed,
			R.string.msg_networkerror };
	private static final Class<?>[] OPENS = { FinanceDetailFragment.class, ForumThreadFragment.class,
			ForumThreadFragment.class, GoodsDetailsFragment.class };
	private static final int[] SUBJECTS = { R.id.subject_tv, R.id.subject_text, R.id.subject_text, R.id.details_title };

	/**
	 * Kept so a test can pause and resume main around LoginActivity, as happens when the app
	 * leaves and comes back.
	 */
	private ActivityController<SlidingMainActivity> controller;

	/** Opens the app and its right drawer from Home's title bar. */
	private View openUserCentre() {
		controller = Robolectric.buildActivity(SlidingMainActivity.class).setup();
		main = controller.get();
		settle();
		click(R.id.title_right_icon);
		// The drawer's root view stays the same for the whole test, so later reads of its username
		// text see updates made after resume.
		return main.getSupportFragmentManager().findFragmentById(R.id.containerRight).getView();
	}

	private static void tap(View root, int id) {
		root.findViewById(id).performClick();
		// Settling after the click lets posted work and callbacks finish before the caller asserts
		// anything.
		settle();
	}

	/**
	 * Only sets the text. Nothing is submitted until a button is tapped.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private LoginActivity loginScreen(Intent intent) {
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private void signIn(LoginActivity login, String username, String password) {
		type(login, R.id.username, username);
		type(login, R.id.password, password);
		// The button is found through the decor view, so the same tap helper serves activities as
		// well as the drawer.
		tap(login.getWindow().getDecorView(), R.id.login_button);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static boolean loggedIn(Context context) {
		// Reads the isLogin flag from the com.shoujibao preference file. It is false when the flag
		// was never written.
		return context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE).getBoolean("isLogin", false);
	}

	private static void offline(Context context) {
		// A null active network makes getActiveNetworkInfo return null, which the app reads as
		// offline; this is never restored within the test.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void loginFromAvatarShowsName() {
		View centre = openUserCentre();
		tap(centre, R.id.avatar);
		// When logged out, tapping the avatar starts LoginActivity instead of showing the account
		// dialog.
		Intent intent = started(main);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		controller.pause();
		LoginActivity login = loginScreen(intent);
		// On opening, the login screen shows the change-password prompt. Its negative button
		// dismisses the prompt without leaving the screen.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dialog_change_password), shadowOf(prompt).getMessage());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(prompt.isShowing());
		signIn(login, "demo", "123456");
		assertTrue(login.isFinishing());
		// The drawer is checked only after main resumes, as it would be on return from
		// LoginActivity.
		controller.resume();
		settle();
		assertEquals("demo", text(centre, R.id.username));
	}

	@Test
	public void userCentreItemsAskToLogIn() {
		View centre = openUserCentre();
		// right_notice_7 is checked here but is not in ITEMS. While logged out, all five items
		// start LoginActivity and Home stays shown.
		for (int id : new int[] { R.id.right_notice_2, R.id.right_notice_4, R.id.right_notice_5, R.id.right_notice_6,
				R.id.right_notice_7 }) {
			tap(centre, id);
			assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		}
		assertEquals("HomeFragment", shown().getClass().getSimpleName());
	}

	@Test
	public void loginRefusesEmptyWrongAndOffline() {
		LoginActivity login = loginScreen(null);
		// An empty password is refused on the screen, with the login_userinfo_check toast.
		signIn(login, "demo", "");
		assertEquals(login.getString(R.string.login_userinfo_check), ShadowToast.getTextOfLatestToast());
		signIn(login, "demo", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// After a refusal from the service, the username field is cleared.
		assertEquals("", text(login.getWindow().getDecorView(), R.id.username));
		offline(login);
		signIn(login, "demo", "123456");
		// Offline, the right credentials are refused with the network-check toast, the screen
		// stays open and no isLogin flag is written.
		assertEquals(login.getString(R.string.editarticle_checknet), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(loggedIn(login));
	}

	@Test
	public void changedPasswordLogsInAndOldOneNoLonger() {
		LoginActivity login = loginScreen(null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The prompt's positive button leads to EditPassword.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent intent = started(login);
		assertEquals(EditPassword.class.getName(), intent.getComponent().getClassName());
		EditPassword edit = Robolectric.buildActivity(EditPassword.class, intent).setup().get();
		type(edit, R.id.username, "demo");
		// new_password receives the current password, 123456, and confirm_password and
		// third_password receive the new one twice. Later in this test, 123456 is refused and
		// abcdef is accepted.
		type(edit, R.id.new_password, "123456");
		type(edit, R.id.confirm_password, "abcdef");
		type(edit, R.id.third_password, "abcdef");
		tap(edit.getWindow().getDecorView(), R.id.change_pwd_button);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());

		login = loginScreen(null);
		// The second login screen shows no new alert dialog, so the latest one is still the first
		// prompt.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		signIn(login, "demo", "123456");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		signIn(login, "demo", "abcdef");
		assertTrue(login.isFinishing());
		assertTrue(loggedIn(login));
	}

	@Test
	public void changePasswordRefusesEmptyMismatchAndOffline() {
		EditPassword edit = Robolectric.buildActivity(EditPassword.class).setup().get();
		View root = edit.getWindow().getDecorView();
		type(edit, R.id.username, "demo");
		type(edit, R.id.new_password, "123456");
		type(edit, R.id.confirm_password, "abcdef");
		// third_password is still empty here, so input_nulll is shown.
		tap(root, R.id.change_pwd_button);
		assertEquals(edit.getString(R.string.input_nulll), ShadowToast.getTextOfLatestToast());
		type(edit, R.id.third_password, "abcdeg");
		tap(root, R.id.change_pwd_button);
		assertEquals(edit.getString(R.string.modifyPass2), ShadowToast.getTextOfLatestToast());
		// After a mismatch, both confirmation fields are cleared, so their joined text is empty.
		assertEquals("", text(root, R.id.confirm_password) + text(root, R.id.third_password));
		offline(edit);
		type(edit, R.id.confirm_password, "abcdef");
		type(edit, R.id.third_password, "abcdef");
		tap(root, R.id.change_pwd_button);
		assertEquals(edit.getString(R.string.login2), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// None of the refused attempts reached the service: its first user row still holds the old
		// password.
		assertEquals("123456", service.rows("user").get(0).get("password"));
	}

	@Test
	public void logoutFromAvatarDialog() {
		// Signs in through the AppTest helper before the drawer is built, so the drawer opens
		// already showing the name.
		login("demo", "123456");
		View centre = openUserCentre();
		assertEquals("demo", text(centre, R.id.username));
		tap(centre, R.id.avatar);
		// When logged in, the avatar opens a dialog instead of LoginActivity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.getWindow().getDecorView(), R.id.close_button);
		assertFalse(dialog.isShowing());
		// close_button dismisses the dialog but keeps the session. Only logout_button clears it.
		assertTrue(loggedIn(main));
		tap(centre, R.id.avatar);
		dialog = ShadowDialog.getLatestDialog();
		tap(dialog.getWindow().getDecorView(), R.id.logout_button);
		assertFalse(dialog.isShowing());
		// After logout the name view shows login_again, and the avatar starts LoginActivity again.
		assertEquals(main.getString(R.string.login_again), text(centre, R.id.username));
		assertFalse(loggedIn(main));
		tap(centre, R.id.avatar);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void unbuiltItemsSayNotAvailable() {
		View centre = openUserCentre();
		// All six items answer with the same notice dialog, which its positive button dismisses,
		// and Home stays shown.
		for (int id : new int[] { R.id.right_notice, R.id.right_notice_9, R.id.right_notice_10, R.id.right_notice_11,
				R.id.right_notice_12, R.id.right_notice_13 }) {
			tap(centre, id);
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(main.getString(R.string.dialog_message_notice), shadowOf(notice).getMessage());
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			assertFalse(notice.isShowing());
		}
		assertEquals("HomeFragment", shown().getClass().getSimpleName());
	}

	/** Opens one of my lists, pages to its end and opens its first row. */
	private void myList(int n, String first) {
		login("demo", "123456");
		View centre = openUserCentre();
		tap(centre, ITEMS[n]);
		assertEquals(SCREENS[n], shown().getClass());
		ListView list = (ListView) view(LISTS[n]);
		assertEquals(10, rows(list));
		// Position 1 is read, so the first row is expected below one header view.
		Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(1);
		assertEquals(first, row.get("subject"));
		// The first footer tap loads two more rows, 10 + 2 = 12. The second tap leaves the count
		// at 12, which shows the end was reached. later(2000) advances the clock so the delayed
		// load completes.
		for (int i = 0; i < 2; i++) {
			tap(list, R.id.news_listview_footer_content);
			later(2000);
			assertEquals(12, rows(list));
		}
		// A fresh row view is built for position 1, and its card container is clicked as the list
		// would click it.
		list.getAdapter().getView(1, null, list).findViewById(R.id.card_text_container).performClick();
		settle();
		assertEquals(OPENS[n], shown().getClass());
		assertEquals(first, text(shown().getView(), SUBJECTS[n]));
	}

	private static int rows(ListView list) {
		// Data rows only: for example, an adapter count of 12 with one header and one footer gives
		// 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void myFinanceEntries() {
		// Index 0 pairs right_notice_2 with UserFinanceFragment and FinanceDetailFragment. The
		// string is the subject of its first row.
		myList(0, "制造企业融资1400万元");
	}

	@Test
	public void myPosts() {
		myList(1, "创业三年的感悟");
	}

	@Test
	public void myComments() {
		myList(2, "物流园区建设项目合作");
	}

	@Test
	public void myProducts() {
		myList(3, "供应发电机组");
	}

	@Test
	public void myListsSayNoNetworkAndRetry() {
		login("demo", "123456");
		View centre = openUserCentre();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is saved before the loop, so that each iteration can restore it
		// after going offline.
		NetworkInfo network = cm.getActiveNetworkInfo();
		for (int n = 0; n < ITEMS.length; n++) {
			shadowOf(cm).setActiveNetworkInfo(null);
			tap(centre, ITEMS[n]);
			// Each screen has its own no-network text and hides its list. Its own retry control
			// shows the list again, with a first page of 10 rows.
			assertEquals(main.getString(OFFLINE[n]), ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, view(LISTS[n]).getVisibility());
			shadowOf(cm).setActiveNetworkInfo(network);
			click(RETRY[n]);
			assertEquals(View.VISIBLE, view(LISTS[n]).getVisibility());
			assertEquals(10, rows((ListView) view(LISTS[n])));
		}
	}
}
