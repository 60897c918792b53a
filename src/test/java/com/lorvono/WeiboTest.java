/*
 * Robolectric tests of sharing an article to Sina and Tencent Weibo and of binding and unbinding
 * both on the binding screen. Sharing goes through ShareTest's article chooser, and the compose
 * activity is built from the intent that main started. A first send without a session starts the
 * service's sign-in activity, and a second send completes. The helpers replay each sign-in by
 * building the started activities in turn, and back() pauses and resumes main so the binding
 * screen reloads its state afterwards.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.lorvono.activity.SinaAuthActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.sinaweibo.SinaPrefKeys;
import com.lorvono.sinaweibo.SinaPublishActivity;
import com.lorvono.sinaweibo.SinaTokenStore;
import com.lorvono.tencent.Authorize;
import com.lorvono.tencent.PublishActivity;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.network.HttpService;
import com.weibo.sdk.android.sso.SsoAuthorizeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** E2/E3: sharing an article to Sina and Tencent Weibo; E7/E8: binding and unbinding them in Settings → binding. */
public class WeiboTest extends AppTest {

	private ActivityController<SlidingMainActivity> controller;

	/** Signs in to Sina Weibo through SinaAuthActivity and the Weibo client's SSO; the user name granted. */
	private static String sinaSignIn(Intent auth) {
		assertEquals(SinaAuthActivity.class.getName(), auth.getComponent().getClassName());
		SinaAuthActivity activity = Robolectric.buildActivity(SinaAuthActivity.class, auth).setup().get();
		// SinaAuthActivity starts the Weibo client's SSO for a result. The test runs that client
		// from the same intent and hands its result code and intent back through receiveResult.
		ShadowActivity.IntentForResult sso = shadowOf(activity).getNextStartedActivityForResult();
		Activity client = Robolectric.buildActivity(SsoAuthorizeActivity.class, sso.intent).setup().get();
		Intent granted = shadowOf(client).getResultIntent();
		shadowOf(activity).receiveResult(sso.intent, shadowOf(client).getResultCode(), granted);
		assertTrue(activity.isFinishing());
		// The granted user name comes from the client's result intent, so callers can compare it
		// with what the binding screen shows.
		return granted.getStringExtra("userName");
	}

	/** Runs Tencent Weibo's web authorisation as the app started it. */
	private static void tencentSignIn(Intent auth) {
		assertEquals(Authorize.class.getName(), auth.getComponent().getClassName());
		// Building the activity runs its authorisation during setup. There is no result to pass
		// back.
		Robolectric.buildActivity(Authorize.class, auth).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Chooses a Weibo in the article's share chooser and opens the compose screen it starts. */
	private <T extends Activity> T compose(Class<T> type, int item) {
		// External storage is reported as mounted before the article is opened.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShareTest.openArticle(this);
		ShareTest.choose(ShareTest.articleChooser(this), item, ShareTest.FIVE);
		T activity = Robolectric.buildActivity(type, started(main)).setup().get();
		// The compose text is the bracketed title followed by ShareTest.ARTICLE, and the image
		// view must be shown.
		assertEquals("【供应链管理要点】" + ShareTest.ARTICLE, text(activity, R.id.weibo_content));
		assertTrue(activity.findViewById(R.id.weibo_image).isShown());
		return activity;
	}

	private static void sent(Activity activity) {
		// Resetting first means the checked toast comes from this send and not from an earlier
		// step.
		ShadowToast.reset();
		activity.findViewById(R.id.weibo_send).performClick();
		settle();
		assertEquals(activity.getString(R.string.posd_complete), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void articleSharesToSinaWeiboAfterSignIn() {
		SinaPublishActivity sina = compose(SinaPublishActivity.class, 0);
		// This first send only starts sign-in. The second send, made inside sent() after sign-in,
		// posts the article.
		sina.findViewById(R.id.weibo_send).performClick();
		sinaSignIn(started(sina));
		sent(sina);
	}

	@Test
	public void articleSharesToTencentWeiboAfterSignIn() {
		PublishActivity tencent = compose(PublishActivity.class, 1);
		tencent.findViewById(R.id.weibo_send).performClick();
		tencentSignIn(started(tencent));
		sent(tencent);
	}

	/** Settings → binding, as the settings row opens it. */
	private void openBinding() {
		controller = Robolectric.buildActivity(SlidingMainActivity.class).setup();
		main = controller.get();
		settle();
		// showBind is called directly, opening the screen as the settings row does.
		main.showBind();
		settle();
	}

	/** Back on the binding screen from the sign-in screen. */
	private void back() {
		// The binding screen refreshes its names and statuses on resume, so each return from
		// sign-in needs this.
		controller.pause().resume();
		settle();
	}

	private void confirmUnbind(int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void bindAndUnbindSinaWeibo() {
		openBinding();
		assertEquals(main.getString(R.string.bind_status_bind), text(R.id.bind_sina_status));
		click(R.id.bind_sina);
		SinaAuthActivity cancelled = Robolectric.buildActivity(SinaAuthActivity.class, started(main)).setup().get();
		// The SSO request is answered with RESULT_CANCELED. After back(), a second bind attempt
		// goes on to a real sign-in.
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, new Intent());
		back();
		click(R.id.bind_sina);
		String name = sinaSignIn(started(main));
		back();
		assertTrue(view(R.id.bind_sina_name).isShown());
		assertEquals(name, text(R.id.bind_sina_name));
		assertEquals(main.getString(R.string.bind_status_unbind), text(R.id.bind_sina_status));

		click(R.id.bind_sina);
		// Unbinding asks first. Confirming hides the name, restores the bind label and empties the
		// stored Sina access token.
		confirmUnbind(R.string.logout_sina_confirm);
		assertFalse(view(R.id.bind_sina_name).isShown());
		assertEquals(main.getString(R.string.bind_status_bind), text(R.id.bind_sina_status));
		assertEquals("", SinaTokenStore.getInstance(main).getString(SinaPrefKeys.ACCESS_TOKEN, ""));
		back();
		// The unbound state survives a pause and resume.
		assertFalse(view(R.id.bind_sina_name).isShown());
	}

	@Test
	public void bindAndUnbindTencentWeiboNeedsNetwork() throws Exception {
		openBinding();
		click(R.id.bind_tencent);
		tencentSignIn(started(main));
		back();
		String token = Util.getSharePersistent(main, "ACCESS_TOKEN");
		// Fetches the signed-in user with the stored token, so the nick shown can be checked
		// against the service's answer.
		JSONObject user = (JSONObject) HttpService.request(main, token, null).getObj();
		assertTrue(view(R.id.bind_tencent_name).isShown());
		assertEquals(user.getJSONObject("data").getString("nick"), text(R.id.bind_tencent_name));
		assertEquals(main.getString(R.string.bind_status_unbind), text(R.id.bind_tencent_status));

		click(R.id.bind_tencent);
		confirmUnbind(R.string.logout_tencent_confirm);
		assertFalse(view(R.id.bind_tencent_name).isShown());
		assertEquals("", Util.getSharePersistent(main, "ACCESS_TOKEN"));
		back();
		assertEquals(main.getString(R.string.bind_status_bind), text(R.id.bind_tencent_status));

		// Offline, neither bind row starts a sign-in activity, and the connect_fail toast is
		// shown.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(R.id.bind_tencent);
		click(R.id.bind_sina);
		assertNull(started(main));
		assertEquals(main.getString(R.string.connect_fail), ShadowToast.getTextOfLatestToast());
	}
}
