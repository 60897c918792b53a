/*
 * Exercises the supply-and-demand section: publishing a post with a gallery photo, and a post's
 * detail page with comments, including offline and backend-down cases. Static helpers from
 * SupplyTest read rows and text and reach connectivity, and service.rows("thread") shows what the
 * backend stored. openSection() opens the section's first category card; openDemandPost() also
 * clicks hot_button and opens that list's first row. Several tests open a second window and then
 * set main back to the first to check that each page keeps acting on its own content.
 */
package com.lorvono;

import static com.lorvono.SupplyTest.connectivity;
import static com.lorvono.SupplyTest.offline;
import static com.lorvono.SupplyTest.row;
import static com.lorvono.SupplyTest.rows;
import static com.lorvono.SupplyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.fragment.GongqiuCategoryFragment;
import com.lorvono.fragment.GoodsDetailsFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** C10 publishing a supply post with a photo, C11 a product's detail and comments. */
public class ProductTest extends AppTest {

	/**
	 * Form order: the value typed into FIELDS[i] is expected back under keys[i], so index 6 holds
	 * the subject; FIELDS[7] is filled after the first, refused, submit.
	 */
	private static final int[] FIELDS = { R.id.sub_request_title_input, R.id.sub_request_detail_input,
			R.id.sub_request_phone_input, R.id.sub_request_qq_input, R.id.sub_request_budget_input,
			R.id.sub_request_startdate_input, R.id.sub_request_enddate_input, R.id.sub_request_remark_input };

	/** C10: login first; all seven fields needed; the post with its validity and gallery photo is stored, then lists in the section and in "my products". */
	@Test
	public void publishASupplyPostWithAPhoto() throws Exception {
		openSection();
		click(R.id.play_controls_publish);
		// Publishing before login only starts LoginActivity; after login the same button opens the
		// form.
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		login("demo", "123456");
		click(R.id.play_controls_publish);
		String[] values = { "9800元", "明达", "MD-200", "1台", "20台", "13800000000", "供应数控铣床", "全新正品" };
		// Fills the first seven fields but leaves FIELDS[6] empty, so the submit must be refused
		// with mem_edit_needed.
		for (int i = 0; i < 7; i++) {
			type(FIELDS[i], i == 6 ? "" : values[i]);
		}
		click(R.id.sub_request_submit);
		assertEquals(main.getString(R.string.mem_edit_needed), ShadowToast.getTextOfLatestToast());
		type(FIELDS[6], values[6]);
		type(FIELDS[7], values[7]);
		((Spinner) view(R.id.sub_request_range_select_spinner)).setSelection(1);
		click(R.id.sub_request_photo);
		// Item 1 of the photo dialog picks from the gallery, which starts an ACTION_GET_CONTENT
		// request for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = new File(main.getCacheDir(), "photo.png");
		// A real 40 by 30 PNG in the cache directory is returned as the pick's result; the form's
		// image being 40 wide shows it loaded that file.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		settle();
		assertEquals(40, ((BitmapDrawable) ((ImageView) view(R.id.sub_request_photo)).getDrawable()).getBitmap().getWidth());
		click(R.id.sub_request_submit);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// The newest thread row is the post just published.
		List<Map<String, String>> threads = service.rows("thread");
		Map<String, String> post = threads.get(threads.size() - 1);
		String[] keys = { "price", "productbrand", "productmodel", "moq", "Totalsupply", "phone", "subject", "message" };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(values[i], post.get(keys[i]));
		}
		// section 11, supply (sortid 1), 一周内 (period 2), by demo (uid 1)
		assertEquals("11/1/2/1", post.get("fid") + "/" + post.get("sortid") + "/" + post.get("period") + "/" + post.get("uid"));
		assertTrue(post.get("pic").startsWith("upload/"));
		assertTrue(shown() instanceof GongqiuCategoryFragment);
		ListView list = (ListView) view(R.id.category_list_news_items);
		assertEquals("供应数控铣床", text(row(list, 0).findViewById(R.id.titleLabel)));
		// The list item at adapter position 1 must carry the stored pic path at the end of its
		// productpic URL.
		assertTrue(((Map) list.getItemAtPosition(1)).get("productpic").toString().endsWith(post.get("pic")));
		// This right-menu entry lists the user's own posts, where the new subject must appear
		// first.
		main.findViewById(R.id.right_notice_6).performClick();
		settle();
		ListView mine = (ListView) view(R.id.listview_category);
		assertEquals("供应数控铣床", text(row(mine, 0).findViewById(R.id.card_author)));
	}

	/** C10: leaving the form while it publishes keeps the post; the section stays. */
	@Test
	public void leaveWhilePublishing() {
		openSection();
		login("demo", "123456");
		click(R.id.play_controls_publish);
		for (int i = 0; i < FIELDS.length; i++) {
			type(FIELDS[i], "离开" + i);
		}
		// performClick without settle, so the form is left while the submit is still in progress.
		view(R.id.sub_request_submit).performClick();
		leave();
		settle();
		assertTrue(shown() instanceof GongqiuCategoryFragment);
		List<Map<String, String>> threads = service.rows("thread");
		// FIELDS[6] received 离开6, which the backend stores as the subject.
		assertEquals("离开6", threads.get(threads.size() - 1).get("subject"));
	}

	/** C11: a demand post's fields and comments; a comment needs a login, is refused empty, and lists once sent. */
	@Test
	public void productDetailAndComments() {
		openDemandPost();
		assertEquals("求购电动叉车", text(view(R.id.details_title)));
		assertEquals("面议", text(view(R.id.details_price)));
		assertEquals("13900000000", text(view(R.id.details_phone)));
		ListView comments = (ListView) view(R.id.news_list);
		// The post starts with one comment; fav_btn shows the empty-comment view and call_btn
		// hides it again.
		assertEquals(1, rows(comments));
		click(R.id.fav_btn);
		assertEquals(View.VISIBLE, view(R.id.comment_empty).getVisibility());
		click(R.id.call_btn);
		assertEquals(View.GONE, view(R.id.comment_empty).getVisibility());
		// Sending before login starts LoginActivity; after login an empty comment is refused with
		// a toast.
		click(R.id.ufchat_comment_addOk);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		login("demo", "123456");
		click(R.id.ufchat_comment_addOk);
		assertEquals(main.getString(R.string.commentnotempty), ShadowToast.getTextOfLatestToast());
		// another window opens another post; this page's comment still goes to its own
		SlidingMainActivity first = main;
		openSection();
		row((ListView) view(R.id.category_list_news_items), 0).findViewById(R.id.container).performClick();
		settle();
		main = first;
		type(R.id.comment_input, "还在收吗？");
		click(R.id.ufchat_comment_addOk);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment appears as the second row once the list reloads.
		later(2000);
		assertEquals(2, rows(comments));
		assertEquals("还在收吗？", ((Map) comments.getItemAtPosition(1)).get("message"));
		click(R.id.back_ico);
		assertTrue(shown() instanceof GongqiuCategoryFragment);
	}

	/** C11 without network the detail says so and its retry loads it; with the service down the screen stays, empty. */
	@Test
	public void productOfflineAndServiceDown() {
		openSection();
		click(R.id.hot_button);
		// offline() returns the previous network, which is restored through the connectivity
		// shadow before the retry.
		NetworkInfo net = offline(main);
		ListView list = (ListView) view(R.id.category_list_news_items);
		row(list, 0).findViewById(R.id.container).performClick();
		settle();
		assertEquals(main.getString(R.string.connect_alert), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.retry_ico).getVisibility());
		shadowOf(connectivity(main)).setActiveNetworkInfo(net);
		click(R.id.retry_ico);
		assertEquals("求购电动叉车", text(view(R.id.details_title)));
		assertEquals(View.GONE, view(R.id.error_view).getVisibility());
		assertEquals(1, rows((ListView) view(R.id.news_list)));
		click(R.id.back_ico);
		// With the backend stopped the detail screen still opens, with an empty title.
		service.stop();
		row((ListView) view(R.id.category_list_news_items), 0).findViewById(R.id.container).performClick();
		settle();
		assertTrue(shown() instanceof GoodsDetailsFragment);
		assertEquals("", text(view(R.id.details_title)));
	}

	private void openSection() {
		openMain();
		main.findViewById(R.id.left_gongqiu).performClick();
		settle();
		((GridView) view(R.id.categories_grid)).getChildAt(0).findViewById(R.id.category_card_cell).performClick();
		settle();
	}

	private void openDemandPost() {
		openSection();
		click(R.id.hot_button);
		row((ListView) view(R.id.category_list_news_items), 0).findViewById(R.id.container).performClick();
		settle();
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}
}
