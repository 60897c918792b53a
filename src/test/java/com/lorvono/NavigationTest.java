/*
 * Checks navigation across the main activity's root screens: the left and right drawers, the left
 * menu, the now-playing button, BACK and MENU, and the exit dialog. ROOTS and SCREENS are
 * parallel: row i of ROOTS holds the left-menu item that opens SCREENS[i], then that screen's
 * left, right and play icon ids. openRoot() and left() rely on this alignment to find the icon
 * that opens the menu from whichever root screen is shown. playing() writes the preference values
 * that the now-playing button acts on, so tests set what plays without starting the service.
 */
package com.lorvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvono.activity.ExitDialogActivity;
import com.lorvono.fragment.ActivityListFragment;
import com.lorvono.fragment.GongqiuFragment;
import com.lorvono.fragment.HomeFragment;
import com.lorvono.fragment.LiveItemFragment;
import com.lorvono.fragment.LuntanFragment;
import com.lorvono.fragment.NewsCommentFragment;
import com.lorvono.fragment.NewsDetailFragment;
import com.lorvono.fragment.NewsFragment;
import com.lorvono.fragment.ProgramFragment;
import com.lorvono.fragment.LiveVideoFragment;
import com.lorvono.fragment.LiveAudioFragment;
import com.lorvono.service.MusicService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** B6 now-playing button, B7 drawers and left menu, G2 exit, G3 BACK. */
public class NavigationTest extends AppTest {

	/** Left-menu items, the root screens they open and those screens' left, right and play icons. */
	private static final int[][] ROOTS = {
			{ R.id.left_home, R.id.title_left_icon, R.id.title_right_icon, R.id.menu_play_icon },
			{ R.id.left_news, R.id.leftButton, R.id.rightButton, R.id.playButton },
			{ R.id.left_program, R.id.left_button, R.id.right_button, R.id.play_button },
			{ R.id.left_live_audio, R.id.left_button, R.id.right_button, R.id.play_button },
			{ R.id.left_live_video, R.id.left_button, R.id.right_button, R.id.play_button },
			{ R.id.left_activity, R.id.menu_ico, R.id.sub_menu_ico, R.id.play_ico },
			{ R.id.left_gongqiu, R.id.menu_button, R.id.category_toggle_menu, R.id.category_toggle_play },
			{ R.id.left_luntan, R.id.left_menu_button, R.id.right_menu_button, R.id.play_button } };

	/**
	 * Same order as ROOTS; index 0 is home, where openMain() starts.
	 */
	private static final Class<?>[] SCREENS = { HomeFragment.class, NewsFragment.class, ProgramFragment.class,
			LiveAudioFragment.class, LiveVideoFragment.class, ActivityListFragment.class, GongqiuFragment.class,
			LuntanFragment.class };

	/**
	 * Sends the key straight to main's dispatchKeyEvent, unlike ListenTest.back, which goes
	 * through UI automation.
	 */
	private void key(int code) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		settle();
	}

	/**
	 * The left menu counts as open when the fragment in menu_frame has a shown view.
	 */
	private boolean leftShown() {
		return main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().isShown();
	}

	private boolean rightShown() {
		return main.getSupportFragmentManager().findFragmentById(R.id.containerRight).getView().isShown();
	}

	/** Opens the left menu from the shown root screen and picks item i. */
	private void openRoot(int i) {
		click(left());
		assertTrue(leftShown());
		main.findViewById(ROOTS[i][0]).performClick();
		settle();
		assertEquals(SCREENS[i], shown().getClass());
		assertFalse(main.getSlidingMenu().isMenuShowing());
	}

	/** The left icon of the shown root screen. */
	private int left() {
		// Identifies the shown screen by exact class, so a subclass would not match and the call
		// would fail with the fragment in the message.
		for (int i = 0; i < SCREENS.length; i++) {
			if (SCREENS[i] == shown().getClass()) {
				return ROOTS[i][1];
			}
		}
		throw new AssertionError(shown());
	}

	/**
	 * commit writes synchronously, so the next click already sees the new id and playtype.
	 */
	private void playing(String id, int playtype) {
		main.getSharedPreferences("com.shoujibao", 0).edit().putString("isPlayingId", id).putInt("playtype", playtype)
				.commit();
	}

	@Test
	public void drawersOpenFromTitleIconsAndLeftMenuOpensEachRootScreen() {
		openMain();
		// Starts at 1 because home is already shown; each screen's right drawer and then its left
		// drawer close on BACK, and home is checked last, only for the right drawer.
		for (int i = 1; i < ROOTS.length; i++) {
			openRoot(i);
			click(ROOTS[i][2]);
			assertTrue(rightShown());
			key(KeyEvent.KEYCODE_BACK);
			assertFalse(rightShown());
			click(ROOTS[i][1]);
			assertTrue(leftShown());
			key(KeyEvent.KEYCODE_BACK);
			assertFalse(leftShown());
		}
		openRoot(0);
		click(R.id.title_right_icon);
		assertTrue(rightShown());
	}

	@Test
	public void nowPlayingReturnsToWhatPlaysOrSaysNothingPlays() {
		openMain();
		// Each root screen is tried three ways: nothing playing gives a toast and no navigation,
		// an article id with playtype 0 opens its detail with the music bar, and an empty id with
		// playtype 1 opens the live item.
		for (int i = 0; i < ROOTS.length; i++) {
			if (i > 0) {
				openRoot(i);
			}
			playing("", 0);
			ShadowToast.reset();
			click(ROOTS[i][3]);
			assertNotNull(SCREENS[i].getSimpleName(), ShadowToast.getTextOfLatestToast());
			assertEquals(SCREENS[i], shown().getClass());

			playing("news33", 0);
			click(ROOTS[i][3]);
			assertEquals(SCREENS[i].getSimpleName(), NewsDetailFragment.class, shown().getClass());
			assertTrue(view(R.id.music_bar).isShown());
			key(KeyEvent.KEYCODE_BACK);
			assertEquals(SCREENS[i], shown().getClass());

			playing("", 1);
			click(ROOTS[i][3]);
			assertEquals(SCREENS[i].getSimpleName(), LiveItemFragment.class, shown().getClass());
			key(KeyEvent.KEYCODE_BACK);
		}
	}

	@Test
	public void backPopsOneScreenMenuOffersExit() {
		openMain();
		ListView list = (ListView) view(R.id.list_view);
		// Opens the second home item through a freshly built row, then reaches the comment screen
		// through the more button's dialog.
		list.getAdapter().getView(1, null, list).findViewById(R.id.container).performClick();
		settle();
		click(R.id.more_button);
		ShadowDialog.getLatestDialog().findViewById(R.id.favorite).performClick();
		settle();
		assertTrue(shown() instanceof NewsCommentFragment);
		// MENU away from home starts nothing; BACK then pops one screen at a time back to home.
		key(KeyEvent.KEYCODE_MENU);
		assertNull(started(main));
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(shown() instanceof NewsDetailFragment);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(shown() instanceof HomeFragment);
		assertFalse(main.isFinishing());

		key(KeyEvent.KEYCODE_MENU);
		Intent exit = started(main);
		assertEquals(ExitDialogActivity.class.getName(), exit.getComponent().getClassName());
		// The dialog is built from the very intent the app sent; clicking its exit area finishes
		// both activities and asks for MusicService to stop.
		ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class, exit).setup().get();
		dialog.findViewById(R.id.exit_dialog_area).performClick();
		assertTrue(main.isFinishing());
		assertTrue(dialog.isFinishing());
		assertEquals(MusicService.class.getName(),
				shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	/** The exit dialog, closed by a touch, leaves the app's list of screens. */
	@Test
	public void closedExitDialogIsReleased() {
		// Built with no intent; an ACTION_UP touch closes the dialog before its lifecycle ends.
		ActivityController<ExitDialogActivity> dialog = Robolectric.buildActivity(ExitDialogActivity.class).setup();
		dialog.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		dialog.pause().stop().destroy();
		// The application's activities field is read by reflection and is expected to no longer
		// hold the destroyed dialog.
		List screens = ReflectionHelpers.getField(dialog.get().getApplication(), "activities");
		assertFalse(screens.contains(dialog.get()));
	}

	/** Home is the root screen, also when the left menu returns to it: MENU offers exit, BACK leaves. */
	@Test
	public void backOnHomeExitsTheApp() {
		openMain();
		openRoot(1);
		openRoot(0);
		// Going to news and back to home leaves a single view in content_frame, so home is the
		// root again rather than stacked over news.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.content_frame)).getChildCount());
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(ExitDialogActivity.class.getName(), started(main).getComponent().getClassName());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(main.isFinishing());
		assertEquals(MusicService.class.getName(),
				shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
