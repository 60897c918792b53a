package com.lorvono;

import static com.lorvono.SupplyTest.connectivity;
import static com.lorvono.SupplyTest.drag;
import static com.lorvono.SupplyTest.offline;
import static com.lorvono.SupplyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.fragment.ActivityListFragment;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** C6 events: left menu → grid of the events category → an event's page, shared and left. */
public class EventsTest extends AppTest {

	/**
	 * The grid shows the events category (46; the 2 that showActivityList gives a discarded instance is news),
	 * pages on a pull up and reloads on a pull down; a tile opens the event, which shares to WeChat and goes back.
	 */
	@Test
	public void eventsPageReloadAndOpenAnEventToShare() throws Exception {
		openMain();
		main.findViewById(R.id.left_activity).performClick();
		settle();
		GridView grid = (GridView) view(R.id.activity_grid);
		View pull = view(R.id.pull_to_refresh);
		assertEquals(10, grid.getCount());
		assertEquals("商会年会", subject(grid, 0));
		// The upward drag below is made with the last of the first 10 tiles selected, so it acts
		// at the end of the grid.
		grid.setSelection(9);
		settle();
		drag(pull, -400);
		later(2000);
		// One upward pull adds a page with a single event: 10 + 1 = 11 tiles. The next pull finds
		// nothing more and only shows the no-new-data toast.
		assertEquals(11, grid.getCount());
		assertEquals("企业家沙龙报名", subject(grid, 10));
		grid.setSelection(10);
		settle();
		drag(pull, -400);
		later(2000);
		assertEquals(main.getString(R.string.no_new_data), ShadowToast.getTextOfLatestToast());
		grid.setSelection(0);
		settle();
		// Clearing the toasts lets the count check after the downward pull show that a reload
		// shows no toast.
		ShadowToast.reset();
		drag(pull, 400);
		later(2000);
		// A downward pull replaces the grid with the first page again, so 11 drops back to 10.
		assertEquals(10, grid.getCount());
		assertEquals(0, ShadowToast.shownToastCount());

		// The picture file is deleted first, so the wait below only ends once opening this event
		// has written it again.
		File pic = new File(Lorvono.picPath);
		pic.delete();
		grid.getChildAt(0).findViewById(R.id.post_item_row).performClick();
		settle();
		assertEquals("商会年会", text(view(R.id.goods_title)));
		assertEquals("2014-03-08 17:50", text(view(R.id.goods_subtitle)));
		assertTrue(shadowOf((WebView) view(R.id.content_webview)).getLastLoadDataWithBaseURL().data.contains("商会年会"));
		// Polls for at most 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && pic.length() == 0; i++) {
			Thread.sleep(50);
		}
		assertTrue(pic.length() > 0);
		ImageView shown = (ImageView) ((ViewGroup) view(R.id.gallery)).getChildAt(0);
		// Each round settles the main looper so the loaded picture can replace the stub drawable
		// in the gallery.
		for (int i = 0; i < 100 && shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.ic_stub; i++) {
			Thread.sleep(50);
			settle();
		}
		assertEquals(-1, shadowOf(shown.getDrawable()).getCreatedFromResId()); // the picture, no longer the stub
		click(R.id.comment_button);
		assertEquals(main.getString(R.string.no_class_alert), ShadowToast.getTextOfLatestToast());
		click(R.id.share_button);
		// Item 2 of the share list is the one that leaves its request in IWXAPI.lastReq.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.lastReq;
		assertEquals("商会年会", req.message.title);
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("aid=110"));
		assertTrue(req.message.thumbData.length > 0);
		// another window opens an event; this one's back and tiles act in this one
		SlidingMainActivity first = main;
		openMain();
		main.findViewById(R.id.left_activity).performClick();
		settle();
		((GridView) view(R.id.activity_grid)).getChildAt(1).findViewById(R.id.post_item_row).performClick();
		settle();
		// view and click go through main, so pointing it back at the first window checks that
		// window's back button and grid.
		main = first;
		click(R.id.back_button);
		assertTrue(shown() instanceof ActivityListFragment);
		((GridView) view(R.id.activity_grid)).getChildAt(0).findViewById(R.id.post_item_row).performClick();
		settle();
		assertEquals("商会年会", text(view(R.id.goods_title)));
	}

	/** Without network the grid and the event say so; the retry icon loads the grid once it is back. */
	@Test
	public void eventsOffline() throws Exception {
		openMain();
		NetworkInfo net = offline(main);
		main.findViewById(R.id.left_activity).performClick();
		settle();
		assertEquals(main.getString(R.string.connect_alert), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.retry_ico).getVisibility());
		// Restores the NetworkInfo that offline returned.
		shadowOf(connectivity(main)).setActiveNetworkInfo(net);
		click(R.id.retry_ico);
		GridView grid = (GridView) view(R.id.activity_grid);
		assertEquals(10, grid.getCount());
		// with the service down a refresh stops its spinner and offers retry, which loads once it is back
		service.stop();
		drag(view(R.id.pull_to_refresh), 400);
		later(2000);
		assertEquals(View.GONE, view(R.id.loading_bar).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.retry_ico).getVisibility());
		service = TestService.start();
		click(R.id.retry_ico);
		assertEquals(10, grid.getCount());
		// The network goes only after the grid has loaded, so the tap on a tile meets it, and the
		// event page never loads data.
		offline(main);
		grid.getChildAt(0).findViewById(R.id.post_item_row).performClick();
		settle();
		assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) view(R.id.content_webview)).getLastLoadDataWithBaseURL());
	}

	private static Object subject(GridView grid, int i) {
		return ((HashMap) grid.getAdapter().getItem(i)).get("subject");
	}
}
