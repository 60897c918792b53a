/*
 * Robolectric tests for reading an article and its comments, driven from the home list through the
 * shared helpers in AppTest.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.activity.LoginActivity;
import com.lorvono.fragment.NewsCommentFragment;
import com.lorvono.fragment.NewsDetailFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B3 read an article, B4 its comments. */
public class ArticleTest extends AppTest {

	/**
	 * The article page URL prefix. The aid is appended to it.
	 */
	private static final String PAGE = "http://content.portal-b.example/webservice.php?mod=portal&ac=content&aid=";

	/** Taps the first home row (the newest article, aid 33). */
	private void openFirstArticle() {
		// The row view is built straight from the adapter at position 1, and its container is
		// clicked, so no layout pass is needed.
		ListView list = (ListView) view(R.id.list_view);
		list.getAdapter().getView(1, null, list).findViewById(R.id.container).performClick();
		settle();
	}

	/** more → one item of the article's menu. */
	private void more(int item) {
		click(R.id.more_button);
		// The more button's menu is the newest dialog. Clicking one of its items then opens that
		// action.
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(item).performClick();
		settle();
	}

	/**
	 * Checks the article URL. With no active network, it checks that the offline view and toast
	 * appear, then that tapping the view after restoring the network reloads the same URL.
	 */
	@Test
	public void articlePageNoNetworkAndMoreMenu() {
		openMain();
		openFirstArticle();
		assertTrue(shown() instanceof NewsDetailFragment);
		assertEquals(PAGE + 33, shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());

		// The menu button leaves the article, so it can be reopened while offline.
		click(R.id.menu_button);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection. The saved info is put back below.
		shadowOf(cm).setActiveNetworkInfo(null);
		openFirstArticle();
		assertEquals(View.VISIBLE, view(R.id.no_network_view).getVisibility());
		assertEquals(View.GONE, view(R.id.webview).getVisibility());
		assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		click(R.id.no_network_view);
		assertEquals(View.VISIBLE, view(R.id.webview).getVisibility());
		assertEquals(PAGE + 33, shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());

		more(R.id.share);
		// Share opens an alert dialog listing five choices, which is dismissed before the next
		// menu action.
		assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The favorite item leads to the comment screen.
		more(R.id.favorite);
		assertTrue(shown() instanceof NewsCommentFragment);
	}

	@Test
	public void commentNeedsLoginAndTextThenIsListed() {
		openMain();
		openFirstArticle();
		more(R.id.favorite);
		ListView list = (ListView) view(R.id.listview);
		// Two list entries exist before any comment is posted.
		assertEquals(2, list.getCount());
		click(R.id.comment_send_button);
		// Sending without a login starts LoginActivity instead of posting.
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

		login("demo", "123456");
		click(R.id.comment_send_button);
		// Once logged in, empty text is refused with a toast.
		assertEquals(main.getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast());
		((EditText) view(R.id.edit)).setText("写得很好");
		click(R.id.comment_send_button);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// A successful post clears the input and adds one entry. The new comment appears at
		// position 1.
		assertEquals("", ((EditText) view(R.id.edit)).getText().toString());
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("写得很好", ((TextView) row.findViewById(R.id.messageView)).getText().toString());
		// The newest stored comment row must carry aid 33 and the logged-in author.
		Map<String, String> stored = service.rows("comment").get(service.rows("comment").size() - 1);
		assertEquals("33", stored.get("aid"));
		assertEquals("demo", stored.get("author"));
	}
}
