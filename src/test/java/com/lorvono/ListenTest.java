/*
 * Drives the app's news, programme, live-audio and live-video screens through Robolectric and
 * checks what the media player and shared preferences record. The @Before hook makes every data
 * source report a 60000 ms duration and records every shadow player as it is created, so tests
 * treat players.get(0) as the audio player and the last entry as the newest video player. Service
 * starts that the app requests stay queued in the shadow application until host() replays them
 * into the one MusicService controller kept in player, so a test calls host() after any step that
 * should start, change or stop playback and before checking it. The helpers below find rows by
 * their visible text, tap the nearest clickable ancestor, and simulate pulls, BACK presses and
 * surface creation.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.fragment.NewsDetailFragment;
import com.lorvono.fragment.NewsFragment;
import com.lorvono.fragment.ProgramFragment;
import com.lorvono.fragment.ProgramListFragment;
import com.lorvono.service.MusicService;

import io.vov.vitamio.widget.MediaController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.util.DataSource;

/**
 * Audio news, playback, programmes, live audio and video (issue 12: C1-C5, G1). Robolectric's media
 * player stands for the device: every stream lasts a minute and is ready at once.
 */
public class ListenTest extends AppTest {
	/**
	 * Prefix joined to a bare file name to build the data source a player is expected to hold, as
	 * in playing() and liveVideo().
	 */
	static final String AUDIO = "http://service.example/audio/";

	/**
	 * Filled by the create listener in creation order; JUnit 4 builds a new test instance for each
	 * test, so each test starts with an empty list.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	/**
	 * Null until host() sees the first start request, and set back to null when host() sees a
	 * stop, so the next start creates a fresh service.
	 */
	private ServiceController<MusicService> player;

	@Before
	public void media() {
		// Duration 60000 and preparation delay 0: each stream prepares without waiting and ends
		// after one minute, which is why later(60000) in playAudio reaches the end of a track.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public MediaInfo get(DataSource source) {
				return new MediaInfo(60000, 0);
			}
		});
		// Every MediaPlayer the app creates is recorded here, including the ones later released,
		// so the list size counts players ever made.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
	}

	@Test
	public void newsList() {
		openMain();
		menu(R.id.left_news);
		ListView list = (ListView) view(R.id.listView_news);
		assertEquals("资讯", ((TextView) view(R.id.titleView)).getText());
		// the focus gallery, then the newest ten of category 42
		assertEquals(11, NewsFragment.listAdapter.getCount());
		assertEquals("健康资讯", ((TextView) list.findViewById(R.id.galleryTitle)).getText());
		assertNotNull(find(list, "天气与出行"));

		// The footer loads the next page: 11 rows become 12, and a pull-to-refresh then goes back
		// to page 0's 11.
		list.findViewById(R.id.news_listview_footer_content).performClick();
		later(2000);
		assertEquals(12, NewsFragment.listAdapter.getCount());
		pull(list);
		later(2000);
		assertEquals(11, NewsFragment.listAdapter.getCount());
		// After the refresh, the first footer click loads the extra row again and the second finds
		// nothing more and shows the no-more-data toast, so the count stays 12.
		for (int i = 0; i < 2; i++) {
			list.findViewById(R.id.news_listview_footer_content).performClick();
			later(2000);
		}
		assertEquals(12, NewsFragment.listAdapter.getCount());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// past the end, a refresh still shows page 0
		ShadowToast.reset();
		pull(list);
		later(2000);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(11, NewsFragment.listAdapter.getCount());

		// Opening an article records the playlist in descending id order and asks for MusicService
		// with playtype 0; getNextStartedService consumes that request.
		tap(row(list, "天气与出行"));
		assertTrue(shown() instanceof NewsDetailFragment);
		assertTrue(prefs().getString("playListIds", "").startsWith("news99,news98,news97,"));
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MusicService.class.getName(), start.getComponent().getClassName());
		assertEquals(0, start.getIntExtra("playtype", -1));
	}

	/** B6: the playing item's page, retried after no network, is the playing item's, not the article read last. */
	@Test
	public void playingPageRetry() {
		// Plays news98, then opens the second home item and goes back, so the article read last is
		// not the one playing; the retry after the no-network view must still load aid=98.
		openMain();
		menu(R.id.left_news);
		tap(row((ListView) view(R.id.listView_news), "天气与出行"));
		host();
		menu(R.id.left_home);
		ListView home = (ListView) view(R.id.list_view);
		// getView builds a fresh row for adapter position 1 rather than reading a laid-out child;
		// clicking its container opens that item.
		home.getAdapter().getView(1, null, home).findViewById(R.id.container).performClick();
		settle();
		main.goBack();
		settle();
		// The previous network is kept so it can be restored once the no-network view is up.
		NetworkInfo network = network(null);
		click(R.id.menu_play_icon);
		network(network);
		click(R.id.no_network_view);
		assertTrue(shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl().endsWith("aid=98"));
	}

	@Test
	public void newsListOffline() {
		openMain();
		NetworkInfo network = network(null);
		menu(R.id.left_news);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.listView_news).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.retry_button).getVisibility());
		network(network);
		click(R.id.retry_button);
		assertEquals(View.VISIBLE, view(R.id.listView_news).getVisibility());
		assertEquals(11, NewsFragment.listAdapter.getCount());
	}

	@Test
	public void playAudio() {
		openMain();
		menu(R.id.left_news);
		tap(row((ListView) view(R.id.listView_news), "天气与出行"));
		host();
		// The tapped row is the second entry of the playlist, so news98 plays and the first
		// created player holds a98.wav.
		playing("news98", "a98.wav");
		offers("Pause");
		// On-demand items allow seeking; liveAudio checks that a live channel does not.
		assertTrue(shownControl("mediacontroller_progress").isEnabled());
		// The same button pauses and resumes; its content description names the action it will
		// take next.
		control("pause");
		assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
		offers("Play");
		control("pause");
		playing("news98", "a98.wav");
		offers("Pause");
		// next moves down the descending playlist to news97, and the detail page follows to
		// aid=97.
		control("next");
		playing("news97", "a97.wav");
		offers("Pause");
		assertTrue(shadowOf(((android.webkit.WebView) view(R.id.webview))).getLastLoadedUrl().endsWith("aid=97"));
		// Two prev steps go 97 to 98 to 99.
		control("prev");
		control("prev");
		playing("news99", "a99.wav");
		offers("Pause");
		// the track's end plays the next
		later(60000);
		playing("news98", "a98.wav");
		offers("Pause");
	}

	@Test
	public void playAudioEnds() {
		openMain();
		menu(R.id.left_news);
		// The gallery title opens news99, the first entry, so prev can only toast and keep playing
		// it.
		tap(row((ListView) view(R.id.listView_news), "健康资讯"));
		host();
		control("prev");
		assertEquals("已经是第一条了", ShadowToast.getTextOfLatestToast());
		playing("news99", "a99.wav");
		// Without a network prev toasts and leaves news99 playing.
		NetworkInfo network = network(null);
		control("prev");
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
		playing("news99", "a99.wav");
		network(network);
		back();
		ListView list = (ListView) view(R.id.listView_news);
		// row() searches only laid-out children, so the list is scrolled near its end first to lay
		// out the last rows.
		list.setSelection(list.getCount() - 2);
		settle();
		tap(row(list, "财经资讯速递"));
		host();
		// news90 is the last entry, so next toasts and keeps it playing.
		control("next");
		assertEquals("已经是最后一条了", ShadowToast.getTextOfLatestToast());
		playing("news90", "a90.wav");
		back();
		// host() already drained earlier start requests, so a null here shows this offline tap
		// asked for no service at all.
		network(null);
		tap(row((ListView) view(R.id.listView_news), "健康资讯"));
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void programmes() throws Exception {
		openMain();
		// With the backend stopped the programme screen offers retry and hides its spinner; the
		// retry runs once the backend is started again.
		service.stop();
		menu(R.id.left_program);
		assertEquals(View.VISIBLE, view(R.id.retry_button).getVisibility());
		assertEquals(View.GONE, view(R.id.progress_bar).getVisibility());
		service = TestService.start();
		click(R.id.retry_button);
		ListView list = (ListView) view(R.id.news_list);
		// Page 0 holds 10 albums, the footer's next page brings 12, and a second footer click
		// finds nothing more.
		assertEquals(10, ProgramFragment.model.getCount());
		list.findViewById(R.id.news_listview_footer_content).performClick();
		later(2000);
		assertEquals(12, ProgramFragment.model.getCount());
		// past the end, a refresh still shows page 0
		list.findViewById(R.id.news_listview_footer_content).performClick();
		later(2000);
		assertEquals(main.getString(R.string.no_new_data), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		pull(list);
		later(2000);
		assertEquals(0, ShadowToast.shownToastCount());
		// Scrolled near the end so the album row is laid out and row() can find it.
		list.setSelection(list.getCount() - 2);
		settle();
		tap(row(list, "三国演义"));
		assertEquals("三国演义", ((TextView) view(R.id.programlist_header_title)).getText());
		list = (ListView) view(R.id.programlist_listview);
		assertEquals(10, ProgramListFragment.adapter.getCount());
		// The first footer click takes the album's episodes from 10 to 12; the second gets the
		// no-more-data toast.
		for (int i = 0; i < 2; i++) {
			list.findViewById(R.id.news_listview_footer_content).performClick();
			later(2000);
		}
		assertEquals(12, ProgramListFragment.adapter.getCount());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// with the service down a refresh stops its spinner and offers retry, which loads once it is back
		service.stop();
		pull(list);
		later(2000);
		assertEquals(View.GONE, view(R.id.programlist_loading_first).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.programlist_retry).getVisibility());
		service = TestService.start();
		click(R.id.programlist_retry);
		assertEquals(10, ProgramListFragment.adapter.getCount());
		list.setSelection(0);
		settle();
		// Episode 11 opens with a playlist in descending order, so it plays ting11 and next moves
		// to ting10.
		tap(row(list, "三国演义 第11集"));
		assertTrue(prefs().getString("playListIds", "").startsWith("ting12,ting11,ting10,"));
		host();
		playing("ting11", "p11.wav");
		control("next");
		playing("ting10", "p10.wav");
		// another window opens an album; this one's back and programmes act in this one
		click(R.id.menu_button);
		// The first window is kept because openMain() opens another; main is set back to it so the
		// following clicks and lookups act on the first window.
		SlidingMainActivity first = main;
		openMain();
		menu(R.id.left_program);
		tap(row((ListView) view(R.id.news_list), "世界名著选"));
		main = first;
		click(R.id.title_menu);
		assertTrue(shown() instanceof ProgramFragment);
		list = (ListView) view(R.id.news_list);
		list.setSelection(list.getCount() - 2);
		settle();
		tap(row(list, "水浒传"));
		assertEquals("水浒传", ((TextView) view(R.id.programlist_header_title)).getText());
	}

	@Test
	public void liveAudio() {
		openMain();
		menu(R.id.left_live_audio);
		ListView list = (ListView) view(R.id.zhibo_list);
		// The channel list holds four live-audio channels.
		assertEquals(4, list.getAdapter().getCount());
		tap(row(list, "经济广播"));
		ViewPager pager = (ViewPager) view(R.id.pager);
		View tabs = view(R.id.titleIndicator);
		// The tapped channel opens as pager page 1 with its tab selected.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(find(tabs, "经济广播").isSelected());
		host();
		// A live channel records playtype 1 and an empty playing id, and its seek bar is disabled.
		assertEquals(1, prefs().getInt("playtype", 0));
		playing("", "live202.wav");
		assertFalse(shownControl("mediacontroller_progress").isEnabled());
		// the channel's schedule, the programme now on marked
		ListView schedule = (ListView) ((View) find(pager, "06:00 - 09:00 : 财经早报").getParent()).getParent();
		Calendar now = Calendar.getInstance();
		// Current time as minutes since midnight, compared with each row's range below.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		int marked = 0;
		for (int i = 0; i < schedule.getAdapter().getCount(); i++) {
			View row = schedule.getAdapter().getView(i, null, schedule);
			// Splitting on runs of spaces, colons and hyphens turns 06:00 - 09:00 : title into 06,
			// 00, 09, 00 and the title, giving start 360 and end 540.
			String[] t = ((TextView) row.findViewById(R.id.titleLabel)).getText().toString().split("[ :-]+");
			int start = Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
			int end = Integer.parseInt(t[2]) * 60 + Integer.parseInt(t[3]);
			// Ranges are half-open, so at minute 540 the 06:00 row is no longer marked.
			boolean on = start <= minute && minute < end;
			assertEquals(on, row.findViewById(R.id.playingBadge).getVisibility() == View.VISIBLE);
			marked += on ? 1 : 0;
		}
		// Exactly one row is expected to be marked, except at minute 1439, which a range ending at
		// 23:59 leaves out because its end is exclusive.
		assertEquals(minute < 23 * 60 + 59 ? 1 : 0, marked);

		// Tapping another tab moves the pager to page 2 and switches the stream to live203.
		tap(find(tabs, "音乐广播"));
		assertEquals(2, pager.getCurrentItem());
		assertTrue(find(tabs, "音乐广播").isSelected());
		host();
		playing("", "live203.wav");
		assertNotNull(find(pager, "06:00 - 09:00 : 清晨音乐"));
		// Returning to the channel list keeps the live stream playing.
		click(R.id.leftMenuButton);
		assertNotNull(view(R.id.zhibo_list));
		playing("", "live203.wav");
	}

	@Test
	public void liveVideo() {
		openMain();
		menu(R.id.left_live_video);
		tap(row((ListView) view(R.id.zhibo_list), "新闻频道"));
		assertEquals("新闻频道", ((TextView) view(R.id.sub_title)).getText());
		surface();
		// prepared on the channel's stream; it starts when the device reports the picture's size
		ShadowMediaPlayer video = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(AUDIO + "live301.wav"), video.getDataSource());
		assertEquals(ShadowMediaPlayer.State.PREPARED, video.getState());
		// another window opens a channel; this one's surface, made again, lets its player go and plays its own
		SlidingMainActivity first = main;
		openMain();
		menu(R.id.left_live_video);
		tap(row((ListView) view(R.id.zhibo_list), "体育频道"));
		main = first;
		surface();
		// The first window's old player has been released and a newer one is prepared in its
		// place.
		assertEquals(ShadowMediaPlayer.State.END, video.getState());
		video = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.PREPARED, video.getState());
		// With nothing recorded as playing, the play button only toasts.
		click(R.id.subplay);
		assertEquals("当前没有播放内容", ShadowToast.getTextOfLatestToast());
		// Leaving the video screen releases its player.
		click(R.id.submenu);
		assertEquals(ShadowMediaPlayer.State.END, video.getState());
		// Counting players shows that the failed surface below creates none.
		int made = players.size();
		tap(row((ListView) view(R.id.zhibo_list), "体育频道"));
		surface();
		assertEquals("error", ShadowToast.getTextOfLatestToast());
		assertEquals(made, players.size());
	}

	@Test
	public void playerStaysTillDestroyed() {
		// Built directly rather than through openMain() so the test keeps the controller and can
		// destroy the activity at the end.
		ActivityController<SlidingMainActivity> activity = Robolectric.buildActivity(SlidingMainActivity.class).setup();
		main = activity.get();
		settle();
		menu(R.id.left_news);
		tap(row((ListView) view(R.id.listView_news), "天气与出行"));
		host();
		// Switching to home keeps the same item playing once host() handles the new state.
		menu(R.id.left_home);
		host();
		playing("news98", "a98.wav");
		// On home the shared player bar is hidden; shownControl would fail here.
		assertFalse(((Lorvono) RuntimeEnvironment.getApplication()).getMediaController().isShowing());
		click(R.id.menu_play_icon);
		assertTrue(shown() instanceof NewsDetailFragment);
		host();
		playing("news98", "a98.wav");
		// Called only for its assertions that the bar and its pause button are shown.
		shownControl("pause");
		// One player served every step; playback never made a second.
		assertEquals(1, players.size());
		// Destroying the activity leads, once host() handles the stop, to the player reset to IDLE
		// and the playing id cleared.
		activity.pause().stop().destroy();
		host();
		assertEquals(ShadowMediaPlayer.State.IDLE, players.get(0).getState());
		assertEquals("", prefs().getString("isPlayingId", "x"));
	}

	@Test
	public void playerStopsOnExit() {
		openMain();
		menu(R.id.left_news);
		tap(row((ListView) view(R.id.listView_news), "天气与出行"));
		host();
		// At most five BACK presses, stopping as soon as the activity finishes, so a screen that
		// never exits fails the assertion instead of looping forever.
		for (int i = 0; i < 5 && !main.isFinishing(); i++) {
			back();
		}
		assertTrue(main.isFinishing());
		host();
		assertEquals(ShadowMediaPlayer.State.IDLE, players.get(0).getState());
		assertEquals("", prefs().getString("isPlayingId", "x"));
	}

	// ---- the host's part and small readers ----

	/** Does the system's part for MusicService: each start the app asked for reaches one running service; a stop ends it. */
	private void host() {
		// Stands in for the system's part for MusicService, as in the javadoc above.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		// Drains every queued start; the first one creates the service and each is then delivered
		// as a start command with flags 0 and start id 1.
		while ((intent = app.getNextStartedService()) != null) {
			if (player == null) {
				player = Robolectric.buildService(MusicService.class, intent).create();
			}
			player.withIntent(intent).startCommand(0, 1);
		}
		// One queued stop destroys the service and clears player, so a later start builds a new
		// one.
		if (player != null && app.getNextStoppedService() != null) {
			player.destroy();
			player = null;
		}
		settle();
	}

	/** The item recorded as playing ("" for a live channel) and the stream the player plays. */
	private void playing(String playId, String file) {
		// The default x makes a missing key fail rather than match the empty id used for live
		// channels.
		assertEquals(playId, prefs().getString("isPlayingId", "x"));
		// Always the first created player, the one audio playback uses.
		ShadowMediaPlayer mp = players.get(0);
		assertEquals(DataSource.toDataSource(AUDIO + file), mp.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
	}

	/** What the player bar's play/pause button offers to do. */
	private void offers(String action) {
		// The pause button's content description is either Play or Pause depending on the player's
		// state.
		assertEquals(action, shownControl("pause").getContentDescription().toString());
	}

	/** The device makes the video screen's surface. */
	private void surface() {
		SurfaceView view = (SurfaceView) view(R.id.surface_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Iterates a copy so a callback that adds or removes callbacks during surfaceCreated
		// cannot disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		settle();
	}

	/** Presses BACK. */
	private void back() {
		// to the focused window, as the device sends it
		ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The down and up pair forms one BACK press.
		ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** The list row holding a text. */
	static View row(ListView list, String text) {
		// Only laid-out children are searched, and only a clickable direct child counts; the
		// matching text view is returned, not the row, and null when none matches.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			TextView found = find(child, text);
			if (found != null && child.isClickable()) {
				return found;
			}
		}
		return null;
	}

	/** Taps a button of the player bar. */
	private void control(String name) {
		shownControl(name).performClick();
		settle();
	}

	/** A control of the player bar, which is shown over the screen's player view. */
	private View shownControl(String name) {
		MediaController controller = ((Lorvono) RuntimeEnvironment.getApplication()).getMediaController();
		assertTrue(controller.isShowing());
		// Control names are looked up as platform ids in the android package, so pause, next, prev
		// and mediacontroller_progress resolve there.
		View control = controller.findViewById(main.getResources().getIdentifier(name, "id", "android"));
		// Fails unless the bar is showing and the control itself is visible.
		assertTrue(control.isShown());
		return control;
	}


	/**
	 * Clicks a left-menu item in the current window.
	 */
	private void menu(int id) {
		main.findViewById(id).performClick();
		settle();
	}

	/**
	 * The preferences file where the app records the playing id, playtype and playlist ids.
	 */
	private SharedPreferences prefs() {
		return main.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
	}

	/** Sets the active network (null: none) and returns the one before. */
	private NetworkInfo network(NetworkInfo info) {
		// The shadow replaces the active network; returning the previous one lets a test restore
		// it later.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo before = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return before;
	}

	/** The shown text view under root with this text, or null. */
	static TextView find(View root, String text) {
		// Matches the whole text exactly and searches depth-first in child order, returning the
		// first match.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the row (the nearest clickable view) holding a text. */
	static void tap(View v) {
		// Climbs parents until it reaches a clickable view; the view passed in must have one among
		// its ancestors.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}

	/** Pulls a list down past its header and lets go. */
	static void pull(View list) {
		// Every event carries the same time t; at x 100 the finger moves from y 10 through 200 and
		// 400 to 600, a 590-pixel downward drag, and lifts at 600.
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 200, 400, 600 };
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[3], 0));
		settle();
	}
}
