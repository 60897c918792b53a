package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.fragment.GoodsDetailsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** C7–C9 supply and demand: the sections grid, choosing the sections, the posts of a section. */
public class SupplyTest extends AppTest {

	/**
	 * The order the grid must show on a first run. Checks compare whole lists, so order matters as
	 * well as names.
	 */
	private static final List<String> ALL = Arrays.asList("机械设备", "电子电器", "农林牧渔", "服装纺织", "建材家居");

	/** C7, C8: the first run subscribes to every section; unticking a row in "+" drops it from the grid, ticking brings it back. */
	@Test
	public void chosenSectionsMakeTheGrid() {
		openMain();
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		// A first run subscribes to every section.
		assertEquals(ALL, sections());
		// Row 1 is 电子电器. Unticking it takes only that name out and leaves the others in their
		// order.
		toggleRow(1);
		assertEquals(Arrays.asList("机械设备", "农林牧渔", "服装纺织", "建材家居"), sections());
		toggleRow(1);
		assertEquals(ALL, sections());
	}

	/** C7, C8 without network: the first run and the list say so, retry loads; later runs show the saved sections. */
	@Test
	public void sectionsOffline() {
		openMain();
		// Keeps the active network so that it can be given back a few lines below.
		NetworkInfo net = offline(main);
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		assertEquals(main.getString(R.string.weilianjie), ShadowToast.getTextOfLatestToast());
		// sections() gives an empty list while the grid is hidden, so this also passes when the
		// grid is not shown.
		assertEquals(0, sections().size());
		shadowOf(connectivity(main)).setActiveNetworkInfo(net);
		click(R.id.categories_refresh);
		assertEquals(ALL, sections());
		// The sections are now saved, so a later visit without network still lists all five.
		offline(main);
		main.findViewById(R.id.left_home).performClick();
		settle();
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		assertEquals(ALL, sections());
		// "+" needs the network even when the grid comes from the saved sections.
		plus().performClick();
		settle();
		assertEquals(main.getString(R.string.error_check_connection), ShadowToast.getTextOfLatestToast());
	}

	/** C7: a failed first load offers the retry, and the next visit loads from the network again. */
	@Test
	public void sectionsLoadFails() throws Exception {
		openMain();
		service.stop();
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		assertEquals(View.VISIBLE, view(R.id.categories_refresh).getVisibility());
		// Starts a new service rather than restarting the old one, since the proxy port must point
		// at the new service.
		service = TestService.start();
		main.findViewById(R.id.left_home).performClick();
		settle();
		// The failed load saved nothing, so this visit goes to the network again.
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		assertEquals(ALL, sections());
	}

	/** C9: supply posts with price, picture and MOQ; "more" adds the next page, a pull reloads; the demand button lists demand; a row opens its product. */
	@Test
	public void postsOfASection() {
		openSection();
		assertEquals("机械设备", text(view(R.id.play_controls_title)));
		ListView list = (ListView) view(R.id.category_list_news_items);
		// The first page holds 10 posts. "More" adds 2 for 12, and a pull reloads the first page
		// of 10.
		assertEquals(10, rows(list));
		View first = row(list, 0);
		assertEquals("供应发电机组", text(first.findViewById(R.id.titleLabel)));
		assertEquals("18200元", text(first.findViewById(R.id.dateLabel)));
		assertEquals("3台 件起订", text(first.findViewById(R.id.authorLabel)));
		// Unlike row(), getItemAtPosition counts the header views in its position.
		assertTrue(((java.util.Map) list.getItemAtPosition(1)).get("productpic").toString().endsWith("/pic/t12.png"));
		// Scrolls to the end so the footer is an attached child that findViewById can reach.
		list.setSelection(list.getCount() - 1);
		settle();
		list.findViewById(R.id.news_listview_footer_content).performClick();
		later(2000);
		assertEquals(12, rows(list));
		// A pull refreshes only from the top of the list.
		list.setSelection(0);
		settle();
		drag(list, 400);
		later(2000);
		assertEquals(10, rows(list));
		click(R.id.hot_button);
		// The demand button swaps the list to the 3 demand posts.
		assertEquals(3, rows(list));
		assertEquals("求购电动叉车", text(row(list, 0).findViewById(R.id.titleLabel)));
		row(list, 0).findViewById(R.id.container).performClick();
		settle();
		assertTrue(shown() instanceof GoodsDetailsFragment);
		// another section, then back to this one: it still shows its own posts
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		cell(1).performClick();
		settle();
		assertEquals("电子电器", text(view(R.id.play_controls_title)));
		// Three backs: 电子电器's posts → grid → product → 机械设备's posts.
		for (int i = 0; i < 3; i++) {
			main.goBack();
			settle();
		}
		assertEquals("机械设备", text(view(R.id.play_controls_title)));
		// The section keeps the demand list it showed, not a fresh supply page.
		assertEquals("求购电动叉车", text(row((ListView) view(R.id.category_list_news_items), 0).findViewById(R.id.titleLabel)));
	}

	/** C9 without network: the list says so; the retry image loads once the network is back. */
	@Test
	public void postsOffline() {
		openMain();
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		NetworkInfo net = offline(main);
		cell(0).performClick();
		settle();
		assertEquals(main.getString(R.string.error_check_connection), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.error_image).getVisibility());
		shadowOf(connectivity(main)).setActiveNetworkInfo(net);
		click(R.id.error_image);
		assertEquals(10, rows((ListView) view(R.id.category_list_news_items)));
	}

	/** Opens the first section, 机械设备, from the left menu. */
	private void openSection() {
		openMain();
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		cell(0).performClick();
		settle();
	}

	/** In "+", taps the row and goes back to the grid. */
	private void toggleRow(int i) {
		plus().performClick();
		settle();
		ListView list = (ListView) view(R.id.categories_list);
		View check = list.getChildAt(i).findViewById(R.id.news_checkable_check);
		// Read before the click, to prove that the tap flips the tick.
		boolean ticked = check.isSelected();
		list.getChildAt(i).performClick();
		settle();
		assertFalse(ticked == check.isSelected());
		click(R.id.play_controls_back);
	}

	private View cell(int i) {
		return ((GridView) view(R.id.categories_grid)).getChildAt(i).findViewById(R.id.category_card_cell);
	}

	private View plus() {
		GridView grid = (GridView) view(R.id.categories_grid);
		// "+" is always the last cell of the grid.
		return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.category_header_divider);
	}

	/** The section names the grid shows, before its "+" cell. */
	private List<String> sections() {
		GridView grid = (GridView) view(R.id.categories_grid);
		List<String> names = new ArrayList<String>();
		// A hidden grid counts as no sections. The last child is "+" and is left out.
		for (int i = 0; grid.getVisibility() == View.VISIBLE && i < grid.getChildCount() - 1; i++) {
			names.add(text(grid.getChildAt(i).findViewById(R.id.category_card_name)));
		}
		return names;
	}

	/** The shown view of the list's row i (after its header). */
	static View row(ListView list, int i) {
		// getChildAt indexes attached views only. So the code adds the headers and takes off the
		// first visible position. Example: 1 header, first visible 0, i 0 → child 1.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	static int rows(ListView list) {
		// The wrapped adapter's count leaves out the header and footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static ConnectivityManager connectivity(Context c) {
		return (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Takes the network away; returns what was active, to give it back. */
	static NetworkInfo offline(Context c) {
		NetworkInfo net = connectivity(c).getActiveNetworkInfo();
		// Under Robolectric, a null active network reads as no connection.
		shadowOf(connectivity(c)).setActiveNetworkInfo(null);
		return net;
	}

	/** A finger drag over the view by dy pixels (down > 0: pull to refresh; up < 0: pull for more). */
	static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		// A pull down starts 10 px below the top. A pull up starts 10 px above the bottom.
		float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 10 ms apart, each dy/10 further. Example: dy 400 → 40, 80 … 400 px.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		// The finger lifts at 110 ms at the full distance.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
		settle();
	}
}
