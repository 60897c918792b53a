package com.lorvono;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.server.WebService;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the job tests: the web service replacement runs for each test, and the app is entered as
 * LoadingActivity enters it, by starting SlidingMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected WebService service;
	protected SlidingMainActivity main;

	/** AsyncTasks handed to the executor and not yet finished. */
	private static final AtomicInteger pending = new AtomicInteger();

	@Before
	public void startService() throws Exception {
		service = TestService.start();
		// Wraps each AsyncTask so pending counts the unfinished ones, which settle waits on.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(final Runnable task) {
				pending.incrementAndGet();
				// SERIAL_EXECUTOR runs the tasks one at a time.
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
					public void run() {
						try {
							task.run();
						} finally {
							pending.decrementAndGet();
						}
					}
				});
			}
		});
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Opens the main screen (home) and lets its first loads finish. */
	protected SlidingMainActivity openMain() {
		// setup runs create, start and resume.
		main = Robolectric.buildActivity(SlidingMainActivity.class).setup().get();
		settle();
		return main;
	}

	/** The screen shown in the content frame. */
	protected Fragment shown() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** A view of the shown screen. */
	protected View view(int id) {
		return shown().getView().findViewById(id);
	}

	/** Clicks a view of the shown screen and lets what it starts finish. */
	protected void click(int id) {
		view(id).performClick();
		settle();
	}

	/**
	 * Lets background tasks finish and runs what they posted to the main thread, then the next frame
	 * (layout passes wait for it) and what that starts.
	 */
	protected static void settle() {
		// Drains, steps the clock 50ms for the frame, then drains whatever that started.
		drain();
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		drain();
	}

	private static void drain() {
		int quiet = 0;
		// Stops after three quiet checks in a row, or after 1000 rounds of 20ms (about 20s).
		for (int i = 0; i < 1000 && quiet < 3; i++) {
			ShadowLooper.idleMainLooper();
			// Counts as busy while a task is running or the main looper still holds messages.
			boolean busy = pending.get() > 0 || !Shadows.shadowOf(Looper.getMainLooper()).isIdle();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets the main thread's clock run on (delayed refresh and load-more runnables), then settles. */
	protected static void later(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		settle();
	}

	/** Presses BACK and lets the screen go at once, before what it started has finished. */
	protected void leave() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs the back-stack pop now without settling, so pending tasks finish after the screen
		// is gone.
		main.getSupportFragmentManager().executePendingTransactions();
	}

	/** The activity the given one started last, or null. */
	protected static Intent started(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	/** Logs in through LoginActivity as a user does, with a seeded account. */
	protected void login(String username, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		settle();
	}
}
