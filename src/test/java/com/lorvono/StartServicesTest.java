/*
 * Checks that creating LoadingActivity registers push with the application, and that opening the
 * main screen runs one update check with a network and none without. The count comes from an
 * update listener installed before the main screen opens.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.lorvono.activity.LoadingActivity;
import com.lorvono.fragment.HomeFragment;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A4, A5, A7: the decoder check, the update check and push registration at start. */
public class StartServicesTest extends AppTest {

	/**
	 * Reset by start(), so each test counts only the checks of its own main screen.
	 */
	private int checks;

	/** Opens the main screen, counting the update checks it runs. */
	private void start() {
		checks = 0;
		// The listener must be set before openMain so the check made during startup is counted.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				checks++;
			}
		});
		openMain();
		assertTrue(shown() instanceof HomeFragment);
	}

	@Test
	public void startRegistersPushChecksUpdateAndOpensHome() {
		// The field already holds the application at test start; it is cleared so the next
		// assertion proves creating LoadingActivity sets it again.
		assertSame(RuntimeEnvironment.getApplication(), JPushInterface.application);
		JPushInterface.application = null;
		Robolectric.buildActivity(LoadingActivity.class).create();
		assertSame(RuntimeEnvironment.getApplication(), JPushInterface.application);
		start();
		assertEquals(1, checks);
	}

	@Test
	public void noUpdateCheckWithoutNetwork() {
		// With no active network, opening the main screen must run no update check.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		start();
		assertEquals(0, checks);
	}
}
