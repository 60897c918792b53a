package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorvono.activity.LoginActivity;
import com.lorvono.fragment.AboutFragment;
import com.lorvono.fragment.BindFragment;
import com.lorvono.fragment.EditProfileFragment;
import com.lorvono.fragment.HistoryFragment;
import com.lorvono.fragment.ProfileFragment;
import com.lorvono.fragment.PersonalSettingsFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D16: the settings hub of the user centre. */
public class SettingsTest extends UserJobs {

	/** The profile row shows the profile; its edit button opens the form, which saves; back, it reloads as saved. */
	@Test
	public void profile() {
		openMain();
		login("demo", "123456");
		right(R.id.right_settings);
		// Expected texts end in a space, as text() returns them throughout.
		assertEquals("demo ", text(view(R.id.usernameView)));
		click(R.id.profile);
		assertTrue(shown() instanceof ProfileFragment);
		assertEquals("张明 ", text(view(R.id.editprofile_field1)));
		click(R.id.btn_profile_confirm);
		assertTrue(shown() instanceof EditProfileFragment);
		EditText name = (EditText) view(R.id.editprofile_field1);
		assertEquals("张明", name.getText().toString());
		name.setText("张小明");
		said(R.id.btn_editprofile_save, "保存成功");
		click(R.id.nb_go_back);
		assertTrue(shown() instanceof ProfileFragment);
		assertEquals("张小明 ", text(view(R.id.editprofile_field1)));
	}

	/** Feedback (empty refused), the update check's answer, both without a network, clearing the image cache. */
	@Test
	public void feedbackUpdateCache() throws Exception {
		// 3072 bytes / 1024 = 3, so the cache row must read "3KB ".
		File picture = new File(Lorvono.imageCacheDir, "a.png");
		picture.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[3072]);
		out.close();
		openMain();
		right(R.id.right_settings);
		assertEquals("3KB ", text(view(R.id.cachesize)));
		click(R.id.feedback);
		Dialog input = ShadowDialog.getLatestDialog();
		// An empty input is refused with feedback_tip and the dialog stays open for the second
		// tap.
		tap(input, R.id.inputSaveButton, main.getString(R.string.feedback_tip));
		((EditText) input.findViewById(R.id.InputText)).setText("希望增加夜间模式");
		tap(input, R.id.inputSaveButton, "感谢您的反馈");
		assertFalse(input.isShowing());
		// The feedback has to reach the service's feedback rows, not just raise the toast.
		assertEquals("希望增加夜间模式", service.rows("feedback").get(0).get("message"));
		// Online the update check answers update_no; offline it tells tip_no_network instead.
		said(R.id.update, R.string.update_no);
		offline(true);
		said(R.id.update, R.string.tip_no_network);
		click(R.id.feedback);
		tap(ShadowDialog.getLatestDialog(), R.id.inputSaveButton, main.getString(R.string.tip_no_network));
		offline(false);
		click(R.id.clear);
		// The clear dialog's confirming button is R.id.login.
		tap(ShadowDialog.getLatestDialog(), R.id.login, main.getString(R.string.clearcache_success));
		assertEquals("0KB ", text(view(R.id.cachesize)));
		// Clearing deletes the file itself, not only the shown size.
		assertFalse(picture.exists());
	}

	/** About (behind a login), personalisation, history, binding; logging out, after which the row asks to log in. */
	@Test
	public void pagesAndLogout() {
		openMain();
		right(R.id.right_settings);
		click(R.id.about);
		// While logged out, the about row starts LoginActivity instead of the page.
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		login("demo", "123456");
		page(R.id.about, AboutFragment.class);
		assertTrue(shadowOf((WebView) view(R.id.webView)).getLastLoadedUrl().endsWith("mod=plug&ac=about"));
		page(R.id.security, PersonalSettingsFragment.class);
		assertEquals("个性化设置 ", text(view(R.id.title_text)));
		page(R.id.share, HistoryFragment.class);
		page(R.id.binding, BindFragment.class);
		// Back to the settings hub so that the logout row is on screen.
		main.goBack();
		settle();
		click(R.id.logout);
		tap(ShadowDialog.getLatestDialog(), R.id.rightBtn, null);
		// The default is true, so this passes only if "isLogin" was stored as false.
		assertFalse(main.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE).getBoolean("isLogin", true));
		assertEquals("登录 ", text(view(R.id.usernameView)));
		click(R.id.usernameView);
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	/** Goes back from the page shown, if not settings, then taps a settings row that opens the given page. */
	private void page(int row, Class<?> page) {
		// A null row means another page is shown. One step back is expected to reach the settings
		// hub.
		if (view(row) == null) {
			main.goBack();
			settle();
		}
		click(row);
		assertEquals(page, shown().getClass());
	}

	/** Taps a button of a dialog; the toast, if given, must follow. */
	private void tap(Dialog dialog, int id, String toast) {
		// Fails if an earlier tap already closed the dialog.
		assertTrue(dialog.isShowing());
		// Reset so that a toast from an earlier step cannot match.
		ShadowToast.reset();
		dialog.findViewById(id).performClick();
		settle();
		// A null toast skips the toast check.
		assertTrue(toast == null || ShadowToast.showedToast(toast));
	}
}
