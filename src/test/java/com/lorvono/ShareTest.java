/*
 * Tests the share choosers of the article, the forum thread and the event, and what reaches WeChat
 * and Qzone. The helpers that open an article, open its chooser, wait for a file and pick an item
 * are static and take the test as an argument. The last WeChat request and the last Qzone share
 * are read from the static fields IWXAPI.lastReq and Tencent.lastShare, which are cleared first so
 * each check sees only its own request. The picture at Lorvono.picPath is deleted before each
 * test, so waiting on it waits for this test's copy.
 */
package com.lorvono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvono.qzone.QzonePublishActivity;
import com.lorvono.util.ImageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** E1, E4/E5, E6: the share choosers of the article, the forum thread and the event; sharing to WeChat and Qzone. */
public class ShareTest extends AppTest {

	static final String ARTICLE = "http://content.portal-b.example/webservice.php?mod=portal&ac=content&aid=33";

	@Before
	public void mountSdCard() {
		// A mounted card is the normal state here; the Qzone test later removes it to check that
		// the picture controls are hidden.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cleared so shared() cannot pass on a request left by an earlier test.
		IWXAPI.lastReq = null;
		// Deleting the picture makes waitFor wait for this test's download instead of returning at
		// once on an old file.
		new File(Lorvono.picPath).delete();
	}

	/** Opens the first home article and waits for its picture. */
	static void openArticle(AppTest test) {
		test.openMain();
		ListView list = (ListView) test.view(R.id.list_view);
		// getView(1, null, ...) builds a fresh view of adapter position 1, and its container is
		// clicked to open that article.
		list.getAdapter().getView(1, null, list).findViewById(R.id.container).performClick();
		settle();
		waitFor(new File(Lorvono.picPath));
	}

	/** more → share in the article's menu; the chooser shown, or null. */
	static AlertDialog articleChooser(AppTest test) {
		test.click(R.id.more_button);
		// The more menu is a dialog whose share item opens the chooser; the latest alert dialog is
		// returned, which is null when none was shown, as in articleChooserNeedsNetwork.
		ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
		settle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void waitFor(File file) {
		// Polls up to 250 settle rounds until the file has content; on timeout it returns quietly
		// and the assertions that follow fail instead.
		for (int i = 0; i < 250 && file.length() == 0; i++) {
			settle();
		}
	}

	private void noNetwork() {
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static final String[] FIVE = { "新浪微博", "腾讯微博", "微信", "朋友圈", "QQ空间" };

	/**
	 * Checks the title and the exact items in order before clicking one; with FIVE, index 2 is 微信,
	 * 3 朋友圈 and 4 QQ空间.
	 */
	static void choose(AlertDialog chooser, int item, CharSequence... items) {
		assertEquals("分享到", shadowOf(chooser).getTitle().toString());
		assertArrayEquals(items, shadowOf(chooser).getItems());
		shadowOf(chooser).clickOnItem(item);
		settle();
	}

	/**
	 * Reads the last WeChat request and checks its scene, title and web page link; scene 0 follows
	 * item 2 and scene 1 follows item 3 in these tests. The request is returned so callers can
	 * also check its thumbnail.
	 */
	private static SendMessageToWX.Req shared(int scene, String title, String link) {
		SendMessageToWX.Req req = (SendMessageToWX.Req) IWXAPI.lastReq;
		assertEquals(scene, req.scene);
		assertEquals(title, req.message.title);
		assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		return req;
	}

	/**
	 * The expected thumbnail goes through the same compressBitmap on the same file, so the bytes
	 * can be compared exactly.
	 */
	private static byte[] thumb(String path) {
		return ImageUtils.compressBitmap(BitmapFactory.decodeFile(path));
	}

	@Test
	public void articleSharesToWeChatFriendAndMoments() {
		openArticle(this);
		choose(articleChooser(this), 2, FIVE);
		assertArrayEquals(thumb(Lorvono.picPath), shared(0, "供应链管理要点", ARTICLE).message.thumbData);
		choose(articleChooser(this), 3, FIVE);
		shared(1, "供应链管理要点", ARTICLE);
	}

	@Test
	public void articleChooserNeedsNetwork() {
		openArticle(this);
		noNetwork();
		// Without a network no chooser appears and the no_network toast is shown instead.
		assertNull(articleChooser(this));
		assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
	}

	/** Opens QzonePublishActivity as the chooser started it, leaves it and comes back; send waits for Qzone. */
	private static QzonePublishActivity qzone(Intent intent) {
		// Cleared so send() returns only the share made by this activity.
		Tencent.lastShare = null;
		// pause() then resume() leaves the screen and comes back before any check.
		return Robolectric.buildActivity(QzonePublishActivity.class, intent).setup().pause().resume().get();
	}

	private static Bundle send(QzonePublishActivity qzone) {
		ShadowToast.reset();
		// This view acts as the send button; the loop waits up to 250 rounds for any toast, and
		// lastShare may still be null if none came.
		qzone.findViewById(R.id.iv_multi_photo_back).performClick();
		for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle();
		}
		return Tencent.lastShare;
	}

	@Test
	public void articleSharesToQzoneWithOrWithoutPicture() {
		openArticle(this);
		choose(articleChooser(this), 4, FIVE);
		Intent intent = started(main);
		QzonePublishActivity qzone = qzone(intent);
		EditText text = (EditText) qzone.findViewById(R.id.et_content);
		View picture = qzone.findViewById(R.id.add_img);
		View add = qzone.findViewById(R.id.iv_add);
		assertEquals("【供应链管理要点】", text.getText().toString());
		// At first the picture is shown and the add button hidden; delete hides the picture and
		// add brings it back.
		assertTrue(picture.isShown());
		assertFalse(add.isShown());
		qzone.findViewById(R.id.delete_img).performClick();
		assertFalse(picture.isShown());
		add.performClick();
		assertTrue(picture.isShown());
		text.setText("好文章");
		Bundle share = send(qzone);
		assertEquals("供应链管理要点", share.getString("title"));
		// The summary is the typed text, two spaces, then the news_attachment string.
		assertEquals("好文章  " + main.getString(R.string.news_attachment), share.getString("summary"));
		assertEquals(ARTICLE, share.getString("targetUrl"));
		assertEquals(Arrays.asList("http://service.example/pic/a33.png"), share.getStringArrayList("imageUrl"));
		assertEquals(main.getString(R.string.posd_complete), ShadowToast.getTextOfLatestToast());
		assertTrue(qzone.isFinishing());

		// The same intent is reused; with the picture deleted, the image sent is
		// Lorvono.launcherPath, and that file must have been written with content.
		qzone = qzone(intent);
		qzone.findViewById(R.id.delete_img).performClick();
		share = send(qzone);
		assertEquals(Arrays.asList(Lorvono.launcherPath), share.getStringArrayList("imageUrl"));
		assertTrue(new File(Lorvono.launcherPath).length() > 0);

		// With the card removed, the picture, add and delete controls are all hidden.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		qzone = qzone(intent);
		assertFalse(qzone.findViewById(R.id.add_img).isShown());
		assertFalse(qzone.findViewById(R.id.iv_add).isShown());
		assertFalse(qzone.findViewById(R.id.delete_img).isShown());
	}

	/** Left menu → forum → first board → tab "讨论" → first thread. */
	private void openThread() {
		openMain();
		menu(R.id.left_luntan);
		AdapterView grid = (AdapterView) view(R.id.luntan_grid_view);
		// The first board in the grid, then the tab below, then the thread at adapter position 1.
		grid.getAdapter().getView(0, null, grid).performClick();
		settle();
		click(R.id.tabButton10);
		ListView list = (ListView) view(R.id.newsList);
		list.getAdapter().getView(1, null, list).findViewById(R.id.card_text_container).performClick();
		settle();
	}

	private void menu(int id) {
		// The left menu lives in the fragment inside menu_frame, so its views are found through
		// that fragment's view.
		main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(id).performClick();
		settle();
	}

	@Test
	public void threadSharesToWeChatAndNeedsNetwork() {
		openThread();
		// The expected subject and tid are read from the application's category map after the
		// thread is open, and the expected link is built from the tid.
		String subject = (String) ((Lorvono) main.getApplication()).getCategoryMap().get("subject");
		int tid = (Integer) ((Lorvono) main.getApplication()).getCategoryMap().get("tid");
		click(R.id.share_button);
		choose(ShadowAlertDialog.getLatestAlertDialog(), 3, FIVE);
		SendMessageToWX.Req req = shared(1, subject,
				"http://service.example/webservice.php?mod=forum&ac=viewthread&tid=" + tid);
		// The thumbnail is expected to be the compressed launcher icon resource.
		assertArrayEquals(ImageUtils.compressBitmap(BitmapFactory.decodeResource(main.getResources(), R.drawable.ic_launcher)),
				req.message.thumbData);

		// Reset so a null latest dialog proves no new chooser opened without the network.
		ShadowAlertDialog.reset();
		noNetwork();
		click(R.id.share_button);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(main.getString(R.string.noNetwork), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eventSharesToWeChatWithItsPicture() {
		openMain();
		menu(R.id.left_activity);
		AdapterView grid = (AdapterView) view(R.id.activity_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		settle();
		waitFor(new File(Lorvono.picPath));
		click(R.id.share_button);
		// The event's chooser has only four items, with no QQ空间.
		choose(ShadowAlertDialog.getLatestAlertDialog(), 2, "新浪微博", "腾讯微博", "微信", "朋友圈");
		// The link ends with the application's keyword value.
		SendMessageToWX.Req req = shared(0, "商会年会", "http://service.example/webservice.php?mod=portal&ac=content&aid="
				+ ((Lorvono) main.getApplication()).getKeyword());
		assertNotNull(req.message.thumbData);
		assertArrayEquals(thumb(Lorvono.picPath), req.message.thumbData);
	}
}
