package com.lorvono;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the user-centre job tests (FinanceTest, CentreTest). */
abstract class UserJobs extends AppTest {

	private NetworkInfo network;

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
		// The first call keeps the active network so offline(false) can give it back. Later calls
		// keep that first one.
		network = network == null ? cm.getActiveNetworkInfo() : network;
		shadowOf(cm).setActiveNetworkInfo(off ? null : network);
	}

	/** Row i of the shown list with the given id, under NewsListView's header (header 1) or not (0). */
	protected View row(int list, int header, int i) {
		AbsListView l = (AbsListView) view(list);
		// Builds a new, unattached row view. Adding header skips NewsListView's header position.
		return l.getAdapter().getView(i + header, null, l);
	}

	/** The texts a view shows, each followed by a space. */
	protected static String text(View v) {
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Empty or not-visible texts give nothing. Example: "A" and "B" give "A B ".
			return t.length() > 0 && v.getVisibility() == View.VISIBLE ? t + " " : "";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}
}
