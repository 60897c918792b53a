/*
 * Checks the home screen: the news list for each category with paging at the end, pull-to-refresh
 * back to the first page, the no-more toast and the offline retry image, then the top stories
 * gallery with its five indicator dots opening an article. The static helpers title and pull read
 * and drive a list, and scrollToEnd starts the list's own end-of-list load through its
 * scroll-state callback.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.fragment.NewsDetailFragment;
import com.lorvono.view.NewsListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** B1 home news by category, B2 top stories gallery. */
public class HomeTest extends AppTest {

	static String title(ListView list, int row) {
		// getView with no recycled view builds a fresh row; positions include the list's pull
		// header, so the tests read row 1 as the first story.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.titleView)).getText().toString();
	}

	/** Pulls the list down past its header and lets go. */
	static void pull(ListView list) {
		// The list is set back to the top first, so the drag starts with the header in place.
		list.setSelection(0);
		settle();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The finger moves from y 10 to 610 in seven steps of 100, then is lifted at 610.
		for (int y = 10; y <= 610; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 610, 0));
	}

	/** Scrolls to the last row and stops there. */
	void scrollToEnd(NewsListView list) {
		// With 12 entries this selects position 10, one short of the final position.
		list.setSelection(list.getCount() - 2);
		settle();
		// The idle scroll state is passed to the list's handler directly, and later then gives the
		// load its 2 s.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		later(2000);
	}

	@Test
	public void newsByCategoryRefreshPagingAndRetry() {
		openMain();
		NewsListView list = (NewsListView) view(R.id.list_view);
		assertEquals(12, list.getCount());
		assertEquals("供应链管理要点", title(list, 1));
		click(R.id.cat_bendi);
		assertEquals("夜市经济试点启动", title(list, 1));
		// The stored last refresh time is read after the switch; the header must show it once the
		// pull-down has reloaded.
		String time = main.getSharedPreferences("com.shoujibao", 0).getString("LastRefreshTime_3", null);

		scrollToEnd(list);
		// One page at the end adds a row, 12 to 13; a pull-down then goes back to 12.
		assertEquals(13, list.getCount());
		pull(list);
		later(2000);
		assertEquals(12, list.getCount());
		assertTrue(((TextView) list.findViewById(R.id.news_listview_header_time)).getText().toString().contains(time));

		scrollToEnd(list);
		scrollToEnd(list);
		// The first of these two scrolls loads again to 13; the second finds nothing more, toasts
		// no_more_message and leaves the count at 13.
		assertEquals(main.getString(R.string.no_more_message), ShadowToast.getTextOfLatestToast());
		assertEquals(13, list.getCount());
		click(R.id.cat_tuijian);
		assertEquals("供应链管理要点", title(list, 1));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, opening a category shows the empty image and a network error
		// toast; tapping the image after the network is back fills the list.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(R.id.cat_meishi);
		assertEquals(View.VISIBLE, view(R.id.empty_image).getVisibility());
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		click(R.id.empty_image);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("茶饮店新品测评", title(list, 1));
	}

	@Test
	public void topStoriesWithDotsOpenTheArticle() {
		openMain();
		Gallery gallery = (Gallery) view(R.id.top_gallery);
		GridView dots = (GridView) view(R.id.top_grid);
		assertEquals(5, dots.getNumColumns());
		// With five dots, gallery position 7 lights dot 7 mod 5 = 2 and leaves the other four
		// normal.
		gallery.setSelection(7);
		settle();
		for (int i = 0; i < 5; i++) {
			ImageView dot = (ImageView) dots.getAdapter().getView(i, null, dots);
			assertEquals(i == 2 ? R.drawable.top_indicator_selected : R.drawable.top_indicator_normal,
					shadowOf(dot.getDrawable()).getCreatedFromResId());
		}
		// Tapping the selected story opens its article page in NewsDetailFragment.
		gallery.performItemClick(gallery.getSelectedView(), 7, 7);
		settle();
		assertTrue(shown() instanceof NewsDetailFragment);
		assertEquals("http://content.portal-b.example/webservice.php?mod=portal&ac=content&aid=9",
				shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
	}
}
