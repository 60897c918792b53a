/*
 * Tests the first-run guide, the splash, the news fetched at start and the connection toasts. Each
 * launch builds a new LoadingActivity; what a later launch shows depends on what earlier ones left
 * in the com.shoujibao preferences and in files. waitForMain polls in real time, because the
 * splash waits on its own thread before starting the main screen.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.activity.LoadingActivity;
import com.lorvono.activity.SlidingMainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A1 guide, A2 splash, A3 news pre-fetch, A6 connectivity notice. */
public class StartupTest extends AppTest {

	private LoadingActivity launch() {
		// setup() creates, starts and resumes, so the guide or splash is already laid out.
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	/** The splash thread waits 2 s, then starts the main screen. */
	private static Intent waitForMain(LoadingActivity loading) throws Exception {
		// Up to 200 rounds of 50 ms, about ten seconds, ending early once the splash finishes; the
		// intent returned is null if nothing was started, which the callers assert against.
		for (int i = 0; i < 200 && !loading.isFinishing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		settle();
		return started(loading);
	}

	private static int dot(LoadingActivity loading, int i) {
		// Each child of linearLayout wraps one dot as its first child; the dot's state is read
		// from the resource id its background was created from.
		View dot = ((LinearLayout) ((LinearLayout) loading.findViewById(R.id.linearLayout)).getChildAt(i)).getChildAt(0);
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}

	@Test
	public void guideEntersMainOnceAndSplashFollows() throws Exception {
		LoadingActivity loading = launch();
		ViewPager pager = (ViewPager) loading.findViewById(R.id.guide_pager);
		assertEquals(View.VISIBLE, loading.findViewById(R.id.guide_container).getVisibility());
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(R.drawable.indicator_focused, dot(loading, 0));
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.indicator_focused, dot(loading, 2));
		assertEquals(R.drawable.indicator, dot(loading, 0));
		((LinearLayout) ((LinearLayout) loading.findViewById(R.id.linearLayout)).getChildAt(4)).getChildAt(0)
				.performClick();
		// Clicking the fifth dot moves the pager to page 4 and gives that dot the focused
		// drawable.
		ShadowLooper.idleMainLooper();
		assertEquals(4, pager.getCurrentItem());
		assertEquals(R.drawable.indicator_focused, dot(loading, 4));

		// The start button starts the main screen and finishes the guide.
		loading.findViewById(R.id.start_button).performClick();
		assertEquals(SlidingMainActivity.class.getName(), started(loading).getComponent().getClassName());
		assertTrue(loading.isFinishing());
		settle();

		// A second launch skips the guide and shows the splash, which still leads to the main
		// screen.
		LoadingActivity again = launch();
		assertEquals(View.GONE, again.findViewById(R.id.guide_container).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.splash_container).getVisibility());
		assertNotNull(waitForMain(again));
	}

	@Test
	public void splashShowsServerPictureThenCachedOne() throws Exception {
		// isOpen is set to true and startupDir deleted, so the first splash has to get its picture
		// from the server.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.shoujibao", 0).edit().putBoolean("isOpen", true)
				.commit();
		new File(Lorvono.startupDir).delete();
		LoadingActivity loading = launch();
		Intent next = waitForMain(loading);
		assertEquals(SlidingMainActivity.class.getName(), next.getComponent().getClassName());
		ImageView splash = (ImageView) loading.findViewById(R.id.splash_image);
		// The picture is 16 px wide as the test service serves it; after the service stops, the
		// next launch shows the cached one of the same width.
		assertEquals(16, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth());

		service.stop();
		LoadingActivity offline = launch();
		assertNotNull(waitForMain(offline));
		splash = (ImageView) offline.findViewById(R.id.splash_image);
		assertEquals(16, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void newsPrefetchedAtStartIsShownOffline() throws Exception {
		LoadingActivity loading = launch();
		settle();
		// Launching alone sets newsSaved, so the list can then be shown with the service stopped.
		assertTrue(loading.getSharedPreferences("com.shoujibao", 0).getBoolean("newsSaved", false));
		service.stop();
		openMain();
		ListView list = (ListView) view(R.id.list_view);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("供应链管理要点", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.titleView))
				.getText().toString());
		// Offline, the list holds 12 adapter items, with the title checked at position 1.
		assertEquals(12, list.getAdapter().getCount());

		// The refresh time saved under LastRefreshTime_4 must exist; after a pull with the service
		// back, the header shows the last-time label followed by that saved time.
		String fetched = main.getSharedPreferences("com.shoujibao", 0).getString("LastRefreshTime_4", null);
		assertNotNull(fetched);
		service = TestService.start();
		HomeTest.pull(list);
		later(2000);
		assertEquals(main.getString(R.string.news_listview_header_last_time) + fetched,
				((TextView) list.findViewById(R.id.news_listview_header_time)).getText().toString());
	}

	@Test
	public void connectionTypeToldAtStartAndOnChange() {
		openMain();
		// Opening the main screen shows the 2G toast on the default network.
		assertTrue(ShadowToast.showedToast(main.getString(R.string.state_2G)));
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Switching to a connected Wi-Fi network and broadcasting the change shows the Wi-Fi
		// toast; a null network followed by another broadcast shows the none toast.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertEquals(main.getString(R.string.state_wifi), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertEquals(main.getString(R.string.state_none), ShadowToast.getTextOfLatestToast());
	}
}
