/*
 * Drives the forum screens under Robolectric against the test service kept by the base class: the
 * sections grid and its follow list, a board's thread list by tab with paging and pull-to-refresh,
 * a thread page with reply and share, and the forms for a topic, two application kinds and a
 * resume. Helpers either read what a screen shows (texts, subjects, threads) or act on it
 * (loadMore, pullDown, network, type). Server state is checked through service.rows and a direct
 * member/forum request, independent of what the list renders. network(false) has to run before
 * network(true), because the off call stores the info that the on call puts back.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.activity.LoginActivity;
import com.lorvono.fragment.ForumListFragment;
import com.lorvono.fragment.ForumNavFragment;
import com.lorvono.fragment.ForumPostFragment;
import com.lorvono.fragment.ForumThreadFragment;
import com.lorvono.fragment.LuntanFragment;
import com.lorvono.fragment.ResumeEditFragment;
import com.lorvono.fragment.ShenbaoEditFragment;
import com.lorvono.util.HttpUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 13, C12–C18: the enterprise forum, its threads, replies and the four kinds of posts. */
public class ForumTest extends AppTest {

	/** The texts a view shows, depth first. */
	private static List<String> texts(View view) {
		// The list is built depth first, so child order decides the order of strings that the
		// Arrays.asList comparisons expect.
		List<String> out = new ArrayList<String>();
		// TextView is tested first, so an EditText or Button adds its own text and is not searched
		// further.
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			// Any other ViewGroup is walked child by child; views of other kinds, such as images,
			// add nothing.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/**
	 * The network info as it was when network(false) last ran; it is null until then, so
	 * network(true) with no earlier off call leaves the device offline.
	 */
	private NetworkInfo saved;

	/** Takes the network away (AppUtils.getNetworkType 0) or gives it back. */
	private void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on) {
			// Only the off call stores the info, so two off calls in a row would overwrite the
			// stored info with the null left by the first.
			saved = cm.getActiveNetworkInfo();
		}
		// Setting null active info is what the app's network checks read as offline.
		shadowOf(cm).setActiveNetworkInfo(on ? saved : null);
	}

	private String toast() {
		// This is the last toast shown, so a check can pass on an older toast unless
		// ShadowToast.reset runs before the step under test.
		return ShadowToast.getTextOfLatestToast();
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/** Left menu → forum sections → the first section (企业交流, fid 71). */
	private void openForum() {
		openMain();
		// The left menu's forum entry shows the sections grid; click then taps the first
		// category_card_cell that view finds, which is the grid's first cell.
		main.findViewById(R.id.left_luntan).performClick();
		settle();
		click(R.id.category_card_cell);
	}

	/** The subjects the thread list shows (rows of TopicListAdapter). */
	private List<String> subjects() {
		// Only attached children are read, so rows scrolled off screen are not counted.
		ListView list = (ListView) view(R.id.newsList);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView subject = (TextView) list.getChildAt(i).findViewById(R.id.card_author);
			// The pull header and the "more" footer have no card_author and are skipped, so an
			// empty board yields an empty list, as threadsByTabPageAndRefresh checks before any
			// tab is tapped.
			if (subject != null) {
				out.add(subject.getText().toString());
			}
		}
		return out;
	}

	/** How many threads the list holds (its adapter less the pull header and the "more" footer). */
	private int threads() {
		// For example, an adapter count of 12 gives 10 threads.
		return ((ListView) view(R.id.newsList)).getAdapter().getCount() - 2;
	}

	/** Taps the list's "more" footer and waits out the 2 s load-more delay. */
	private void loadMore() {
		ListView list = (ListView) view(R.id.newsList);
		// The adapter is cast to HeaderViewListAdapter so its last position, the footer, can be
		// built with getView and tapped without scrolling.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.news_listview_footer_content)
				.performClick();
		// The fake clock is moved 2000 ms so the delayed load runs before the caller counts rows.
		later(2000);
	}

	/** Pulls the list down past its header and lets go, then waits out the 2 s refresh delay. */
	private void pullDown() {
		View list = view(R.id.newsList);
		// Every event uses the same down and event time t; only the action and the y position
		// change.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The finger goes down at y 10, moves to 100, 200 and 400 and is lifted at 400, 390 pixels
		// in all, which is taken to pass the header's pull threshold.
		float[] ys = { 10, 100, 200, 400, 400 };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0);
			list.dispatchTouchEvent(e);
			// Each event is recycled once dispatched, which returns it to MotionEvent's pool.
			e.recycle();
		}
		later(2000);
	}

	/** The subjects of uid 1's forum posts, as member/forum ("my posts") answers them. */
	private List<String> myPosts() throws Exception {
		// The request goes straight to the service through HttpUtils rather than through a screen,
		// so a post is shown to be stored for uid 1 whatever the list shows; only page 0 is read.
		JSONArray data = new HttpUtils().requestJson("http://service.example/webservice.php", "GET",
				Arrays.asList(new BasicNameValuePair("mod", "member"), new BasicNameValuePair("ac", "forum"),
						new BasicNameValuePair("uid", "1"), new BasicNameValuePair("pager", "0")), "utf-8")
				.getJSONArray("data");
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			out.add(data.getJSONObject(i).getString("subject"));
		}
		return out;
	}

	@Test
	public void sectionsShowTheFollowedForums() {
		openMain();
		main.findViewById(R.id.left_luntan).performClick();
		settle();
		assertTrue(shown() instanceof LuntanFragment);
		// The grid holds the three followed boards and a trailing "更多" cell.
		assertEquals(Arrays.asList("企业交流", "人才招聘", "政策申报", "更多"), texts(view(R.id.luntan_grid_view)));

		click(R.id.category_header_divider);
		assertTrue(shown() instanceof ForumNavFragment);
		ListView boards = (ListView) view(R.id.subcategories);
		assertEquals(Arrays.asList("企业交流", "人才招聘", "政策申报"), texts(boards));
		// The second board starts ticked; tapping its row unticks it.
		assertTrue(boards.getChildAt(1).findViewById(R.id.forum_item_check_icon).isSelected());
		boards.getChildAt(1).findViewById(R.id.forum_item_layout).performClick();
		settle();
		assertFalse(boards.getChildAt(1).findViewById(R.id.forum_item_check_icon).isSelected());

		// Going back with menu_button rebuilds the grid without the unticked board.
		click(R.id.menu_button);
		assertTrue(shown() instanceof LuntanFragment);
		assertEquals(Arrays.asList("企业交流", "政策申报", "更多"), texts(view(R.id.luntan_grid_view)));
	}

	@Test
	public void sectionsWithoutNetworkOfferRetry() throws Exception {
		openMain();
		// With the service stopped, the first load fails and leaves the grid hidden and the retry
		// button shown.
		service.stop();
		main.findViewById(R.id.left_luntan).performClick();
		settle();
		assertEquals(View.GONE, view(R.id.luntan_grid_view).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.retry_button).getVisibility());
		// The service is started again before the network goes off, so the failed retry that
		// follows can only come from the missing network.
		service = TestService.start();
		network(false);
		click(R.id.retry_button);
		assertEquals(main.getString(R.string.toast_network_not_available), toast());
		assertEquals(View.GONE, view(R.id.luntan_grid_view).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.retry_button).getVisibility());

		network(true);
		click(R.id.retry_button);
		assertEquals(View.VISIBLE, view(R.id.luntan_grid_view).getVisibility());
		assertEquals(Arrays.asList("企业交流", "人才招聘", "政策申报", "更多"), texts(view(R.id.luntan_grid_view)));
	}

	@Test
	public void threadsByTabPageAndRefresh() {
		openForum();
		assertTrue(shown() instanceof ForumListFragment);
		assertEquals("企业交流", ((TextView) view(R.id.tvTitle)).getText().toString());
		assertEquals(0, subjects().size());

		click(R.id.tabButton10);
		// Child 1 is the first thread row, because child 0 is the pull header; its texts are
		// subject, time and reply count.
		assertEquals(Arrays.asList("创业三年的感悟", "2014-03-11 23:26", "0" + main.getString(R.string.home_topic_reply)),
				texts(((ListView) view(R.id.newsList)).getChildAt(1)));

		assertEquals(10, threads());
		loadMore();
		// One page adds 2 threads, 10 to 12; a second load leaves 12, so the board has no more.
		assertEquals(12, threads());
		loadMore();
		assertEquals(12, threads());

		pullDown();
		// A pull-down reloads the first page and drops the extra rows, back to 10.
		assertEquals(10, threads());

		click(R.id.filterToggle);
		assertEquals(View.GONE, view(R.id.filterPanel).getVisibility());

		click(R.id.btnSubmit);
		// Posting while logged out sends the user to LoginActivity instead of a form.
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void threadsWithoutNetworkOrServer() {
		openForum();
		network(false);
		click(R.id.tabButton10);
		// A tab tapped offline toasts the load error and swaps the list for the reload image.
		assertEquals(main.getString(R.string.title_data_load_network_error), toast());
		assertEquals(View.GONE, view(R.id.newsList).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.reloadImage).getVisibility());

		network(true);
		click(R.id.reloadImage);
		assertEquals(View.VISIBLE, view(R.id.newsList).getVisibility());
		assertEquals(10, threads());

		// a board the server no longer has: its message shows
		main.showForumList(99, "已撤销");
		settle();
		assertEquals("版块不存在", toast());

		// With the service down the tab shows the reload state with the network still on, so both
		// failure paths end the same way.
		service.stop();
		click(R.id.tabButton7);
		assertEquals(View.GONE, view(R.id.newsList).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.reloadImage).getVisibility());
	}

	/** A second board's screen leaves the first one's board as it was: back there, its own title and threads. */
	@Test
	public void eachForumScreenKeepsItsBoard() {
		openForum();
		main.findViewById(R.id.left_luntan).performClick();
		settle();
		((ViewGroup) view(R.id.luntan_grid_view)).getChildAt(1).findViewById(R.id.category_card_cell).performClick();
		settle();
		assertEquals("人才招聘", ((TextView) view(R.id.tvTitle)).getText().toString());
		for (int i = 0; i < 2; i++) {
			// Two back key presses return from the second board's screen to the first one's.
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			settle();
		}
		assertEquals("企业交流", ((TextView) view(R.id.tvTitle)).getText().toString());
		click(R.id.tabButton10);
		// The first board's threads still load under its own tab after the second board's screen
		// has been used.
		assertEquals("创业三年的感悟", subjects().get(0));
	}

	@Test
	public void readReplyAndShareAThread() throws Exception {
		openForum();
		click(R.id.tabButton10);
		((ListView) view(R.id.newsList)).getChildAt(1).findViewById(R.id.card_text_container).performClick();
		settle();
		assertTrue(shown() instanceof ForumThreadFragment);
		assertEquals("创业三年的感悟", ((TextView) view(R.id.subject_text)).getText().toString());
		String page = shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl();
		assertTrue(page.endsWith("mod=forum&ac=viewthread&tid=48"));

		type(R.id.comment_input, "说得好");
		click(R.id.comment_button);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		// After the login prompt, login signs in so the rest of the test posts as demo.
		login("demo", "123456");

		type(R.id.comment_input, "");
		click(R.id.comment_button);
		// An empty reply is refused before anything is sent.
		assertEquals(main.getString(R.string.uncommented), toast());
		type(R.id.comment_input, "说得好");
		((WebView) view(R.id.webview)).loadUrl("about:blank");
		click(R.id.comment_button);
		assertEquals("回复成功", toast());
		assertEquals("", ((EditText) view(R.id.comment_input)).getText().toString());
		assertEquals(page, shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
		// The thread page is fetched from the service to confirm the reply text is stored in it.
		assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("说得好"));

		click(R.id.share_button);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// The share chooser lists 5 targets; it is dismissed so the next step starts with no
		// dialog open.
		assertEquals(5, chooser.getListView().getAdapter().getCount());
		chooser.dismiss();

		network(false);
		click(R.id.share_button);
		assertEquals(main.getString(R.string.noNetwork), toast());
		// The reset clears the share toast, so the check after the comment click cannot pass on
		// that earlier toast.
		ShadowToast.reset();
		type(R.id.comment_input, "再说一句");
		click(R.id.comment_button);
		assertEquals(main.getString(R.string.noNetwork), toast());
		// The offline comment must not have reached the service's comment table.
		assertFalse(service.rows("comment").toString().contains("再说一句"));
	}

	/** The newest thread the server holds (the one just posted). */
	private Map<String, String> lastThread() {
		// The last row is taken as the newest, which holds while the service appends rows in the
		// order they are posted.
		List<Map<String, String>> threads = service.rows("thread");
		return threads.get(threads.size() - 1);
	}

	@Test
	public void postATopic() throws Exception {
		openForum();
		login("demo", "123456");
		click(R.id.tabButton10);
		click(R.id.btnSubmit);
		assertTrue(shown() instanceof ForumPostFragment);
		click(R.id.share_button);
		// A topic with neither subject nor content is refused, and so is one with only a subject.
		assertEquals(main.getString(R.string.forumBlank), toast());
		type(R.id.subject_text, "新话题");
		click(R.id.share_button);
		assertEquals(main.getString(R.string.forumBlank), toast());

		type(R.id.content_input, "大家说说");
		click(R.id.share_button);
		assertEquals("发帖成功", toast());
		assertTrue(shown() instanceof ForumListFragment);
		assertEquals("新话题", subjects().get(0));
		// fid 71 is the board openForum opens, so the topic is filed under it.
		assertEquals("71", lastThread().get("fid"));
		// The topic also appears in the member's own post list on the server.
		assertTrue(myPosts().contains("新话题"));
	}

	@Test
	public void applicationForms() throws Exception {
		openForum();
		login("demo", "123456");
		click(R.id.tabButton7);
		click(R.id.btnSubmit);
		assertTrue(shown() instanceof ShenbaoEditFragment);
		assertEquals(main.getString(R.string.shenbao_zhaopinling), ((TextView) view(R.id.sub_title)).getText().toString());
		// This tab's form hides the extra row that the tabButton11 form shows.
		assertEquals(View.GONE, view(R.id.row_finan_other_first).getVisibility());
		network(false);
		// The network check runs before field checks: with nothing typed, going offline gives
		// notNetwork rather than a validation message.
		click(R.id.add_submit);
		assertEquals(main.getString(R.string.notNetwork), toast());
		network(true);
		type(R.id.finan_danwei, "四海公司");
		click(R.id.add_submit);
		// A company name alone fails validation; a subject is still needed.
		assertEquals(main.getString(R.string.book_validate_error), toast());

		type(R.id.subject, "招聘会计");
		click(R.id.add_submit);
		assertEquals("发布成功", toast());
		assertTrue(shown() instanceof ForumListFragment);
		assertEquals("招聘会计", subjects().get(0));
		// In these checks the stored sortid matches the tab the form was opened from, 7 here and
		// 12 for the resume.
		assertEquals("7", lastThread().get("sortid"));
		assertEquals("四海公司", lastThread().get("danwei"));

		click(R.id.tabButton11);
		click(R.id.btnSubmit);
		// The tabButton11 form has its own title and shows the extra row, whose three fields are
		// stored on the thread.
		assertEquals(main.getString(R.string.shenbao_qiuzhi), ((TextView) view(R.id.sub_title)).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.row_finan_other_first).getVisibility());
		type(R.id.subject, "求职出纳");
		type(R.id.finan_gangwei, "出纳");
		type(R.id.finan_danmazheng, "代码证");
		type(R.id.finan_zigezheng, "会计证");
		click(R.id.add_submit);
		assertEquals("求职出纳", subjects().get(0));
		assertEquals("出纳", lastThread().get("gangwei"));
		assertEquals("代码证", lastThread().get("danmazheng"));
		assertEquals("会计证", lastThread().get("zigezheng"));
		// Both application posts appear in the member's own posts.
		assertTrue(myPosts().containsAll(Arrays.asList("招聘会计", "求职出纳")));
	}

	/** Leaving an application form or the resume while it posts keeps the post; the list stays. */
	@Test
	public void leaveWhilePosting() {
		openForum();
		login("demo", "123456");
		// The arrays run in parallel: index 0 is the tabButton7 application form, index 1 the
		// tabButton12 resume, whose subject and submit views have other ids.
		int[] tabs = { R.id.tabButton7, R.id.tabButton12 };
		int[] subjects = { R.id.subject, R.id.zhaopinxinxi_subject_edit };
		int[] submits = { R.id.add_submit, R.id.login_button };
		for (int i = 0; i < 2; i++) {
			click(tabs[i]);
			click(R.id.btnSubmit);
			type(subjects[i], "离开" + i);
			view(submits[i]).performClick();
			// The screen is left right after submit, before the post's result arrives; the thread
			// must still be stored on the server.
			leave();
			settle();
			assertTrue(shown() instanceof ForumListFragment);
			assertEquals("离开" + i, lastThread().get("subject"));
		}
	}

	@Test
	public void postAResume() throws Exception {
		openForum();
		login("demo", "123456");
		click(R.id.tabButton12);
		click(R.id.btnSubmit);
		assertTrue(shown() instanceof ResumeEditFragment);
		network(false);
		// Offline, the resume form toasts no_network before checking any field.
		click(R.id.login_button);
		assertEquals(main.getString(R.string.no_network), toast());
		network(true);
		type(R.id.name_edit, "张三");
		click(R.id.login_button);
		// A name alone is refused; the subject is required.
		assertEquals(main.getString(R.string.empty_message), toast());

		type(R.id.zhaopinxinxi_subject_edit, "简历：会计");
		click(R.id.login_button);
		assertEquals("发布成功", toast());
		assertTrue(shown() instanceof ForumListFragment);
		assertEquals("简历：会计", subjects().get(0));
		assertEquals("12", lastThread().get("sortid"));
		// The name typed into name_edit is stored under the key xingming.
		assertEquals("张三", lastThread().get("xingming"));
		assertTrue(myPosts().contains("简历：会计"));
	}
}
