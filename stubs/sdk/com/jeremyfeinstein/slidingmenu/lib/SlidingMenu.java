package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stands in for the SlidingMenu library's SlidingMenu: a FrameLayout that holds the activity's
 * content and, brought in front of it when shown, the left (behind) and right (secondary) menu views.
 * One call the app makes, b(int,int), keeps its obfuscated name: the library has no method of that
 * shape to put back.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	private final FrameLayout content;
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private int mode;
	private int touchModeAbove;
	private int shadowWidthRes, shadowDrawableRes, secondaryShadowDrawableRes;
	private int behindOffsetRes, behindScrollScaleRes;
	private float fadeDegree, behindScrollScale;

	public SlidingMenu(Context context) {
		super(context);
		content = addArea();
		menu = addArea();
		secondaryMenu = addArea();
		show(content);
	}

	private FrameLayout addArea() {
		FrameLayout area = new FrameLayout(getContext());
		area.setClickable(true);
		addView(area, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return area;
	}

	/**
	 * Switches at once, with no slide or fade, unlike SlidingMenu, which slides the content aside.
	 */
	private void show(View shown) {
		menu.setVisibility(shown == menu ? VISIBLE : GONE);
		secondaryMenu.setVisibility(shown == secondaryMenu ? VISIBLE : GONE);
		shown.bringToFront();
	}

	/** The activity's content view, from a layout. */
	public void setContent(int layoutResId) {
		content.removeAllViews();
		inflate(getContext(), layoutResId, content);
	}

	/** The left (behind) menu view, from a layout. */
	public void setMenu(int layoutResId) {
		menu.removeAllViews();
		inflate(getContext(), layoutResId, menu);
	}

	/** The right menu view, from a layout. */
	public void setSecondaryMenu(int layoutResId) {
		secondaryMenu.removeAllViews();
		inflate(getContext(), layoutResId, secondaryMenu);
	}

	/** Brings the left menu in. */
	public void showMenu() {
		show(menu);
	}

	/** Brings the right menu in. */
	public void showSecondaryMenu() {
		show(secondaryMenu);
	}

	/** Takes any menu away. */
	public void showContent() {
		show(content);
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
	}

	/** LEFT, RIGHT or LEFT_RIGHT. */
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Only stored, so no swipe opens a menu in this stub. SlidingMenu's touch mode decides where a
	 * swipe opens one.
	 */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int dimenResId) {
		shadowWidthRes = dimenResId;
	}

	public void setShadowDrawable(int drawableResId) {
		shadowDrawableRes = drawableResId;
	}

	public void setSecondaryShadowDrawable(int drawableResId) {
		secondaryShadowDrawableRes = drawableResId;
	}

	/** Behind offset and behind scroll scale, as dimension resources. */
	public void b(int offsetResId, int scrollScaleResId) {
		behindOffsetRes = offsetResId;
		behindScrollScaleRes = scrollScaleResId;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}
}
