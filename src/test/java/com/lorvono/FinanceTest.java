package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;

import com.lorvono.activity.LoginActivity;
import com.lorvono.fragment.FinanceCommentFragment;
import com.lorvono.fragment.FinanceDetailFragment;
import com.lorvono.fragment.FinanceIndustryFragment;
import com.lorvono.fragment.FinanceListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D6–D9: finance sections, a section's list by type, an item's detail, publishing and comments. */
public class FinanceTest extends UserJobs {

	/**
	 * Parallel arrays indexed by tab. Each tab's form has its own subject field and submit button,
	 * and the last two tabs share ids.
	 */
	private static final int[] TABS = { R.id.tab_first, R.id.tab_second, R.id.tab_third, R.id.tab_fourth };
	private static final int[] SUBJECTS = { R.id.etFinanceSubject, R.id.subject, R.id.subject, R.id.subject };
	private static final int[] SUBMITS = { R.id.btnSubmit, R.id.add_submit, R.id.submit_button, R.id.submit_button };

	/** D6: the sections grid (user centre item 3), a section's list by type tab, a row's detail page. */
	@Test
	public void sectionListDetail() {
		openMain();
		right(R.id.right_notice_3);
		// Five cells: four sections, then the "more" cell at index 4 that opens the section
		// choice.
		assertEquals(5, grid().getAdapter().getCount());
		// Each text() result ends in a space. The detail check below joins two of them into the
		// same "subject id " form a list row shows.
		assertEquals("股权投资 ", text(grid().getAdapter().getView(1, null, grid())));
		section(0);
		assertTrue(shown() instanceof FinanceListFragment);
		assertEquals("银行信贷 ", text(view(R.id.tv_title)));
		assertEquals("制造企业融资1400万元 RZ32 ", text(row(0)));
		click(R.id.tab_second);
		assertEquals("寻找优质制造业项目投资 TZ33 ", text(row(0)));
		row(0).performClick();
		settle();
		assertTrue(shown() instanceof FinanceDetailFragment);
		// The detail's subject and id views together must read like the row that was tapped.
		assertEquals("寻找优质制造业项目投资 TZ33 ",
				text(view(R.id.subject_tv)) + text(view(R.id.finance_id_tv)));
		assertTrue(shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl().endsWith("ac=viewbook&tid=33"));
	}

	/** D6 without a network: the grid's first load and the list say so; each retry loads. */
	@Test
	public void financeNeedsNetwork() {
		openMain();
		offline(true);
		ShadowToast.reset();
		right(R.id.right_notice_3);
		assertTrue(ShadowToast.showedToast(main.getString(R.string.warning_no_net)));
		assertEquals(View.VISIBLE, view(R.id.retry_button).getVisibility());
		assertEquals(View.GONE, grid().getVisibility());
		offline(false);
		click(R.id.retry_button);
		assertEquals(5, grid().getAdapter().getCount());
		section(0);
		offline(true);
		said(R.id.tab_third, R.string.no_connection);
		assertEquals(View.GONE, view(R.id.listview).getVisibility());
		offline(false);
		click(R.id.imageview_error);
		assertEquals(View.VISIBLE, view(R.id.listview).getVisibility());
		assertEquals(View.GONE, view(R.id.linlayout_error).getVisibility());
	}

	/** D7: the "more" cell opens the section choice, all ticked; one unticked leaves the grid; no network is told. */
	@Test
	public void chooseSections() {
		openMain();
		right(R.id.right_notice_3);
		grid().getAdapter().getView(4, null, grid()).performClick();
		settle();
		assertTrue(shown() instanceof FinanceIndustryFragment);
		assertEquals(4, ((AbsListView) view(R.id.subcategories)).getAdapter().getCount());
		View first = row(R.id.subcategories, 0, 0);
		assertEquals("银行信贷 ", text(first));
		assertTrue(first.findViewById(R.id.news_checkable_check).isSelected());
		first.performClick();
		// The row is fetched again rather than reusing the tapped view, so the untick has to
		// survive a rebuild from the adapter.
		assertFalse(row(R.id.subcategories, 0, 0).findViewById(R.id.news_checkable_check).isSelected());
		click(R.id.menu_button);
		// With one of the four sections unticked, three remain plus "more": 4 cells. 银行信贷 is gone,
		// so 股权投资 comes first.
		assertEquals(4, grid().getAdapter().getCount());
		assertEquals("股权投资 ", text(grid().getAdapter().getView(0, null, grid())));
		offline(true);
		ShadowToast.reset();
		// Index 3 is now the "more" cell, so this tap is the one that meets the missing network.
		grid().getAdapter().getView(3, null, grid()).performClick();
		settle();
		assertTrue(ShadowToast.showedToast(main.getString(R.string.tip_no_network)));
	}

	/**
	 * D8: the add icon asks for a login, then each tab's form refuses an empty subject (the project form also
	 * no network) and publishes under its tab.
	 */
	@Test
	public void publish() {
		openMain();
		right(R.id.right_notice_3);
		section(0);
		click(R.id.ibtn_action);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		login("demo", "123456");
		// The empty-subject message of each form, in TABS order.
		int[] empty = { R.string.msg_financesubject_can_not_null, R.string.book_validate_error,
				R.string.empty_message_subject, R.string.empty_message_subject };
		for (int i = 0; i < 4; i++) {
			click(TABS[i]);
			click(R.id.ibtn_action);
			said(SUBMITS[i], empty[i]);
			((EditText) view(SUBJECTS[i])).setText("新发布" + i);
			// Only the fourth tab's form checks the network before it sends.
			if (i == 3) {
				offline(true);
				said(SUBMITS[i], R.string.request_network_null);
				offline(false);
			}
			said(SUBMITS[i], "发布成功");
			assertTrue(shown() instanceof FinanceListFragment);
			assertTrue(text(row(0)).startsWith("新发布" + i + " "));
		}
	}

	/** D8: leaving each form while it publishes keeps the post, and the section list shows it. */
	@Test
	public void leaveWhilePublishing() {
		openMain();
		login("demo", "123456");
		right(R.id.right_notice_3);
		section(0);
		for (int i = 0; i < 4; i++) {
			click(TABS[i]);
			click(R.id.ibtn_action);
			((EditText) view(SUBJECTS[i])).setText("离开" + i);
			view(SUBMITS[i]).performClick();
			// Leaves while the submit is still under way. The settle afterwards lets the post
			// finish and the list come back.
			leave();
			settle();
			assertTrue(shown() instanceof FinanceListFragment);
			assertTrue(text(row(0)).startsWith("离开" + i + " "));
		}
	}

	/** D9: the detail's action icon opens the comments; sending asks for a login, refuses empty and no network. */
	@Test
	public void comment() {
		openMain();
		comments(0);
		assertTrue(shown() instanceof FinanceCommentFragment);
		assertEquals("demo 2014-03-13 18:16 感兴趣，请联系我。 ", text(row(0)));
		click(R.id.comment_send_button);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		login("lisi", "654321");
		said(R.id.comment_send_button, R.string.empty_comment);
		((EditText) view(R.id.edit)).setText("年化利率多少？");
		offline(true);
		said(R.id.comment_send_button, R.string.warning_no_net);
		offline(false);
		said(R.id.comment_send_button, "评论成功");
		// Gives the comment list time to reload after the send, so the new comment is on top and
		// the old one moves to row 1.
		later(1000);
		assertTrue(text(row(0)).startsWith("lisi "));
		assertTrue(text(row(0)).endsWith(" 年化利率多少？ "));
		assertEquals("demo 2014-03-13 18:16 感兴趣，请联系我。 ", text(row(1)));
		// another item's comments, then back to these
		comments(1);
		assertEquals("demo 2014-03-13 18:27 感兴趣，请联系我。 ", text(row(0)));
		// comments(1) pushed four screens: grid, list, detail and comments. Four backs return to
		// item 0's comments, which must still hold their own rows.
		for (int i = 0; i < 4; i++) {
			main.goBack();
			settle();
		}
		assertEquals("demo 2014-03-13 18:16 感兴趣，请联系我。 ", text(row(1)));
	}

	private AbsListView grid() {
		return (AbsListView) view(R.id.grid_forum);
	}

	/** Taps section i of the finance grid. */
	private void section(int i) {
		grid().getAdapter().getView(i, null, grid()).findViewById(R.id.category_card_cell).performClick();
		settle();
	}

	/** Opens the comments of the first item in section i's second tab. */
	private void comments(int i) {
		right(R.id.right_notice_3);
		section(i);
		click(R.id.tab_second);
		row(0).performClick();
		settle();
		click(R.id.ibtn_action);
	}

	private View row(int i) {
		return row(R.id.listview, 1, i);
	}
}
