package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stands in for the SlidingMenu library's SlidingMenu, under the obfuscated method names the app
 * calls: a FrameLayout that holds the activity's content and, brought in front of it when shown,
 * the left (behind) and right (secondary) menu views.
 */
public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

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

	/** setSecondaryMenu: the right menu view, from a layout. */
	public void c(int layoutResId) {
		secondaryMenu.removeAllViews();
		inflate(getContext(), layoutResId, secondaryMenu);
	}

	/** showMenu: brings the left menu in. */
	public void e() {
		show(menu);
	}

	/** showSecondaryMenu: brings the right menu in. */
	public void f() {
		show(secondaryMenu);
	}

	/** showContent: takes any menu away. */
	public void g() {
		show(content);
	}

	/** isMenuShowing */
	public boolean h() {
		return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
	}

	/** getMode: 0 left, 1 right, 2 left and right. */
	public int d() {
		return mode;
	}

	/** setMode */
	public void d(int mode) {
		this.mode = mode;
	}

	/** setTouchModeAbove */
	public void f(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** setShadowWidthRes */
	public void j(int dimenResId) {
		shadowWidthRes = dimenResId;
	}

	/** setShadowDrawable */
	public void h(int drawableResId) {
		shadowDrawableRes = drawableResId;
	}

	/** setSecondaryShadowDrawable */
	public void i(int drawableResId) {
		secondaryShadowDrawableRes = drawableResId;
	}

	/** Behind offset and behind scroll scale, as dimension resources. */
	public void b(int offsetResId, int scrollScaleResId) {
		behindOffsetRes = offsetResId;
		behindScrollScaleRes = scrollScaleResId;
	}

	/** setFadeDegree */
	public void b(float degree) {
		fadeDegree = degree;
	}

	/** setBehindScrollScale */
	public void a(float scale) {
		behindScrollScale = scale;
	}
}
