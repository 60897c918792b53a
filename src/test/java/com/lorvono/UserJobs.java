package com.lorvono;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the user-centre job tests (FinanceTest, CentreTest). */
abstract class UserJobs extends AppTest {

	private NetworkInfo network;

	/**
	 * AppTest.settle, repeated while AsyncTask's serial executor still holds a task: a busy machine may
	 * take longer than settle's quiet spell to wake the pool thread a task was handed to.
	 */
	protected static void settle() {
		AppTest.settle();
		for (int i = 0; i < 20 && serialBusy(); i++) {
			AppTest.settle();
		}
	}

	private static boolean serialBusy() {
		try {
			Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
			active.setAccessible(true);
			return active.get(AsyncTask.SERIAL_EXECUTOR) != null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void later(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		settle();
	}

	@Override
	protected void click(int id) {
		view(id).performClick();
		settle();
	}

	@Override
	protected void login(String username, String password) {
		super.login(username, password);
		settle();
	}

	/** Taps an item of the right drawer (the user centre). */
	protected void right(int id) {
		main.getSupportFragmentManager().findFragmentById(R.id.containerRight).getView().findViewById(id)
				.performClick();
		settle();
	}

	/** Clicks a view of the shown screen and checks that it made the given toast. */
	protected void said(int id, String toast) {
		ShadowToast.reset();
		click(id);
		assertTrue(toast, ShadowToast.showedToast(toast));
	}

	protected void said(int id, int toast) {
		said(id, main.getString(toast));
	}

	protected void offline(boolean off) {
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = network == null ? cm.getActiveNetworkInfo() : network;
		shadowOf(cm).setActiveNetworkInfo(off ? null : network);
	}

	/** Row i of the shown list with the given id, under NewsListView's header (header 1) or not (0). */
	protected View row(int list, int header, int i) {
		AbsListView l = (AbsListView) view(list);
		return l.getAdapter().getView(i + header, null, l);
	}

	/** The texts a view shows, each followed by a space. */
	protected static String text(View v) {
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			return t.length() > 0 && v.getVisibility() == View.VISIBLE ? t + " " : "";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}
}
