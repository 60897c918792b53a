/*
 * Starts the test web service, launches the launcher activity the way the home screen does, swipes
 * the guide to its last page and taps start. The main screen is built from the intent that start
 * recorded, given about five seconds of real time to load, and then the visible texts of its
 * content frame are printed. The service is stopped in the finally block, so a failure anywhere
 * still shuts it down.
 */
package com.lorvono;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.activity.LoadingActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.server.WebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README: mvn -q test -Dtest=Start): the host's part only. Runs the web service
 * replacement, opens the launcher activity as a first-time user, enters through the guide's start
 * button and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		WebService service = TestService.start();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN);
			launch.addCategory(Intent.CATEGORY_LAUNCHER);
			// An explicit class name makes the intent open LoadingActivity, as a launcher tap
			// would.
			launch.setClassName("com.lorvono", LoadingActivity.class.getName());
			LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
			ViewPager guide = (ViewPager) loading.findViewById(R.id.guide_pager);
			// The start button is used on the guide's last page, so the pager is moved there and
			// the looper idled first.
			guide.setCurrentItem(guide.getAdapter().getCount() - 1);
			ShadowLooper.idleMainLooper();
			loading.findViewById(R.id.start_button).performClick();

			// Takes the recorded start intent off the queue and builds the main screen from it.
			Intent next = Shadows.shadowOf(loading).getNextStartedActivity();
			SlidingMainActivity main = Robolectric.buildActivity(SlidingMainActivity.class, next).setup().get();
			// 50 rounds of 100 ms sleep plus a looper idle give background loads up to about five
			// seconds to post their results.
			for (int i = 0; i < 50; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			View home = main.findViewById(R.id.content_frame);
			System.out.println("== " + main.getString(R.string.app_name) + ": home ==");
			print(home);
		} finally {
			service.stop();
		}
	}

	/**
	 * Walks the tree depth first, skipping views that are not visible together with their
	 * children. A ListView prints one line per adapter item, built with getView, so rows off
	 * screen are printed too. Button is tested before TextView because Button extends TextView.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				StringBuilder line = new StringBuilder("  - ");
				texts(row, line);
				System.out.println(line);
			}
		} else if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}

	/**
	 * Joins a row's non-empty texts, each followed by two spaces, skipping hidden views and their
	 * children.
	 */
	private static void texts(View view, StringBuilder line) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(((TextView) view).getText()).append("  ");
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), line);
			}
		}
	}
}
