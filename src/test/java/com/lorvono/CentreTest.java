/*
 * Robolectric tests for the company chronicle, the record form and the training news. They open
 * user centre items through UserJobs helpers, toggle the network, and check list rows and the
 * stored service rows.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;

import com.lorvono.activity.LoginActivity;
import com.lorvono.fragment.CompanyRecordListFragment;
import com.lorvono.fragment.CompanyRecordEditFragment;
import com.lorvono.fragment.CompanyRecordDetailFragment;
import com.lorvono.fragment.NewsDetailFragment;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** D13–D15: the company chronicle, adding a record, enterprise-training news (user centre items 7 and 8). */
public class CentreTest extends UserJobs {

	/** D13: after a login the chronicle lists, pages, opens a record; no network says so and retry loads. */
	@Test
	public void chronicle() {
		// Before a login, item 7 starts LoginActivity. After logging in offline, the list shows
		// the retry button, and the hint reloads once online again.
		openMain();
		right(R.id.right_notice_7);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		login("demo", "123456");
		offline(true);
		right(R.id.right_notice_7);
		assertTrue(shown() instanceof CompanyRecordListFragment);
		assertEquals(View.VISIBLE, view(R.id.retry_button).getVisibility());
		offline(false);
		click(R.id.hint_load_failed);
		assertEquals("12月公司纪事：年终盛典。 2014-12-8 9:30 ", text(row(0)));
		// The count minus 2 excludes the list's pull header and load-more footer, leaving ten
		// records on the first page.
		assertEquals(10, list().getAdapter().getCount() - 2);
		// Tapping the footer starts load-more. later(2000) lets the delayed load run, and the list
		// then holds 12 records.
		list().findViewById(R.id.news_listview_footer_content).performClick();
		later(2000);
		assertEquals(12, list().getAdapter().getCount() - 2);
		said(R.id.nav_right_icon, R.string.no_program_playing);
		// Row 11 is the last record. Its detail shows the dateline, subject and message.
		row(11).findViewById(R.id.category_card_cell).performClick();
		settle();
		assertTrue(shown() instanceof CompanyRecordDetailFragment);
		assertEquals("2014-1-8 9:30 公司成立 1月公司纪事：公司成立。 ", text(view(R.id.detail_dateline))
				+ text(view(R.id.detail_subject)) + text(view(R.id.detail_message)));
	}

	/** D14: the add icon opens the form; empty content and a future date are refused; the record then lists. */
	@Test
	public void addRecord() {
		openMain();
		login("demo", "123456");
		right(R.id.right_notice_7);
		click(R.id.nav_menu_icon);
		assertTrue(shown() instanceof CompanyRecordEditFragment);
		// The submit button is login_button. Submitting empty content is refused with
		// empty_message.
		said(R.id.login_button, R.string.empty_message);
		((EditText) view(R.id.company_record_subject)).setText("乔迁新址");
		((EditText) view(R.id.company_record_content)).setText("公司迁入新办公楼。");
		String today = text(view(R.id.publish_date_button));
		click(R.id.publish_date_button);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A date in the next year is refused with operation_record_prompt, and the button keeps
		// today's date.
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		pick(date, R.string.operation_record_prompt);
		assertEquals(today, text(view(R.id.publish_date_button)));
		click(R.id.publish_date_button);
		date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 4 shows as 5 in "2014-5-20". Minute 5 shows as "05".
		date.updateDate(2014, 4, 20);
		pick(date, null);
		click(R.id.publish_time_button);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(8, 5);
		pick(time, null);
		assertEquals("2014-5-20 8:05 ", text(view(R.id.publish_date_button)) + text(view(R.id.publish_time_button)));
		// After a successful submit the list returns with the new record first, and it is stored
		// at index 12 of the service's event rows.
		said(R.id.login_button, "提交成功");
		assertTrue(shown() instanceof CompanyRecordListFragment);
		assertEquals("公司迁入新办公楼。 2014-5-20 8:05 ", text(row(0)));
		assertEquals("乔迁新址", service.rows("event").get(12).get("subject"));
		// leaving the form before its submit answers
		click(R.id.nav_menu_icon);
		((EditText) view(R.id.company_record_content)).setText("新址启用。");
		// Submits, then goes home at once, before the answer arrives. After settling, the list
		// screen must still be shown.
		view(R.id.login_button).performClick();
		view(R.id.home_icon).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		settle();
		assertTrue(shown() instanceof CompanyRecordListFragment);
	}

	/** D15: training news by category, a row opens its article; no network says so. */
	@Test
	public void trainingNews() {
		// Rows are read through position 1 of newslist. Category 8 swaps the rows, and the first
		// row opens the article with aid 66.
		openMain();
		right(R.id.right_notice_8);
		assertEquals("管理经典重读 2014-03-05 00:55 ", text(row(R.id.newslist, 1, 0)));
		click(R.id.category8);
		assertEquals("成本控制方法 2014-03-05 18:42 ", text(row(R.id.newslist, 1, 0)));
		assertEquals("流程优化案例 2014-03-05 17:05 推广 ", text(row(R.id.newslist, 1, 1)));
		row(R.id.newslist, 1, 0).findViewById(R.id.container).performClick();
		settle();
		assertTrue(shown() instanceof NewsDetailFragment);
		assertTrue(shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl().endsWith("ac=content&aid=66"));
		click(R.id.menu_button);
		// Going offline and choosing category 9 gives network_failed and hides the list.
		offline(true);
		said(R.id.category9, R.string.network_failed);
		assertEquals(View.GONE, view(R.id.newslist).getVisibility());
	}

	/** Presses the dialog's OK button; a toast, if given, must follow. */
	private void pick(android.app.AlertDialog dialog, Integer toast) {
		// Clears earlier toasts, so the check below sees only what this click produced.
		org.robolectric.shadows.ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// A null toast means no toast is checked.
		if (toast != null) {
			assertTrue(org.robolectric.shadows.ShadowToast.showedToast(main.getString(toast)));
		}
	}

	private AbsListView list() {
		return (AbsListView) view(R.id.mainListView);
	}

	private View row(int i) {
		// Rows of mainListView are read from adapter position 1 onward, matching the header offset
		// counted above.
		return row(R.id.mainListView, 1, i);
	}
}
