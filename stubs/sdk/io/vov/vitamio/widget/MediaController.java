package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;

/**
 * Stands in for the Vitamio fork's MediaController: Android's MediaController anchored on the
 * player view the app names, with the fork's next/previous listener.
 */
public class MediaController extends android.widget.MediaController {

	public MediaController(Context context, View anchor) {
		super(context);
		setAnchorView(anchor);
	}

	/** Lays the controls over the anchor for a play type (0 programme, 1 live: no seeking). */
	public void setLayout(View anchor, int playType) {
		setAnchorView(anchor);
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
