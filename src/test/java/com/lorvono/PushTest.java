/*
 * Tests the push flow by broadcasting the push service's custom-message intent into the app, then
 * checking what follows: the notification posted under id 101, the detail screen its content
 * intent starts, and the messages re-broadcast while the splash is in front. Every test starts
 * with push(); notification() and tap() then read what that push produced, so tap() needs a push
 * that did raise a notification. The tests take the network away through the connectivity shadow
 * and put the saved network info back within the same test.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorvono.activity.LoadingActivity;
import com.lorvono.activity.PushDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** F1, F2: a push message raises a notification that opens the pushed page. */
public class PushTest extends AppTest {

	/**
	 * PAGE is sent as the news_url extra and is also the URL the detail screen is expected to
	 * load, so one constant checks both ends.
	 */
	static final String PAGE = "http://service.example/webservice.php?mod=portal&ac=content&aid=33";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Read once when the test object is built; the tests use its shadow to drop the active network
	 * and later restore the saved one.
	 */
	private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

	/** Delivers a custom message as the push service does. */
	private void push(String message, String extra) {
		// Built the way the push service delivers: the message-received action, the app's package
		// as category, and the message text and extra JSON as extras.
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		intent.addCategory(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app.sendBroadcast(intent);
		// Settles before returning, so callers assert on the state after the broadcast was
		// handled.
		settle();
	}

	private Notification notification() {
		// Returns null when nothing was posted under id 101, which pushWithoutPageRaisesNone
		// checks for.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
	}

	/** The messages re-broadcast to the splash. */
	private List<String> echoed() {
		List<String> echoed = new ArrayList<String>();
		// The recorded broadcasts include the push itself, so only the echo action is kept; each
		// match becomes "message extras" so a single string compares both extras.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.lorvono.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				echoed.add(intent.getStringExtra("message") + " " + intent.getStringExtra("extras"));
			}
		}
		return echoed;
	}

	/** Taps the notification and opens the screen it starts. */
	private PushDetailActivity tap() throws Exception {
		// Sending the content intent records a started activity; getNextStartedActivity takes it
		// off the queue, and the screen is built from that intent so it sees the same extras.
		notification().contentIntent.send();
		return Robolectric.buildActivity(PushDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@Test
	public void pushShowsNotificationThatOpensThePage() throws Exception {
		push("商会年会开幕", "{\"news_url\":\"" + PAGE + "\"}");
		// The notification's content view is inflated against the application so its text view can
		// be read.
		View shown = notification().contentView.apply(app, null);
		assertEquals("商会年会开幕", ((TextView) shown.findViewById(R.id.text)).getText().toString());

		PushDetailActivity detail = tap();
		WebView web = (WebView) detail.findViewById(R.id.web_view);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		// With a page to load, the refresh button stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.refresh_button).getVisibility());
		detail.findViewById(R.id.close_button).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void pushWithoutPageRaisesNone() {
		// The extra uses the key url instead of news_url, so no notification is expected.
		push("商会年会开幕", "{\"url\":\"" + PAGE + "\"}");
		assertNull(notification());
	}

	@Test
	public void pageTellsNoUrlAndNoNetworkAndRefreshReloads() throws Exception {
		// An empty news_url makes the screen show refresh and the network-error toast, and refresh
		// then loads nothing.
		push("商会年会开幕", "{\"news_url\":\"\"}");
		PushDetailActivity detail = tap();
		View refresh = detail.findViewById(R.id.refresh_button);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(app.getString(R.string.common_wording_network_error), ShadowToast.getTextOfLatestToast());
		refresh.performClick();
		assertNull(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());

		// Reset so the latest toast checked below comes from the second tap, not the first.
		ShadowToast.reset();
		push("商会年会开幕", "{\"news_url\":\"" + PAGE + "\"}");
		// Saved so the same network can be restored before the refresh.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		detail = tap();
		refresh = detail.findViewById(R.id.refresh_button);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.web_view).getVisibility());
		assertEquals(app.getString(R.string.common_wording_network_error), ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		refresh.performClick();
		// Once the network is back, refresh makes the web view visible and loads PAGE.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.web_view).getVisibility());
		assertEquals(PAGE, shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void pushIsEchoedWhileSplashIsInFront() {
		// setup() brings the splash to the resumed state, where the first push is echoed with PAGE
		// as its extras.
		ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
		push("商会年会开幕", "{\"news_url\":\"" + PAGE + "\"}");
		assertEquals(1, echoed().size());
		assertEquals("商会年会开幕 " + PAGE, echoed().get(0));
		// After the pause, the second push adds no echo; echoed() rescans every recorded
		// broadcast, so the count stays 1.
		splash.pause();
		push("新政策发布", "{\"news_url\":\"" + PAGE + "\"}");
		assertEquals(1, echoed().size());
	}
}
