package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Stands in for the Vitamio fork's MediaController: Android's MediaController laid over the player
 * view the app names and shown for as long as that view is on screen, with the fork's next/previous
 * listener.
 */
public class MediaController extends android.widget.MediaController {

	private View anchor;

	/** Shows the controls while the anchor is on screen. */
	private final View.OnAttachStateChangeListener onScreen = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			show();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			hide();
		}
	};

	public MediaController(Context context, View anchor) {
		super(context);
		setAnchorView(anchor);
	}

	/**
	 * Lays the controls over the anchor for a play type (0 programme, 1 live: the player can't
	 * seek, so Android's controller disables the seek bar when it shows them).
	 */
	public void setLayout(View anchor, int playType) {
		hide();
		if (this.anchor != null) {
			this.anchor.removeOnAttachStateChangeListener(onScreen);
		}
		this.anchor = anchor;
		anchor.addOnAttachStateChangeListener(onScreen);
		setAnchorView(anchor);
		if (anchor.isAttachedToWindow()) {
			show();
		}
	}

	/**
	 * The controls stay until their screen goes, and take no key focus: BACK and MENU stay the
	 * screen's.
	 */
	@Override
	public void show(int timeout) {
		super.show(0);
		View window = getRootView();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		if (isShowing() && (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
			params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(window, params);
		}
	}

	/** Brings the shown position up to date. */
	public void setProgress() {
		if (isShowing()) {
			show();
		}
	}

	public void setOnNextPreClickListener(final NextPreControl control) {
		setPrevNextListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				control.onNextClicked();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				control.onPreClicked();
			}
		});
	}

	public interface NextPreControl {
		void onNextClicked();

		void onPreClicked();
	}
}
