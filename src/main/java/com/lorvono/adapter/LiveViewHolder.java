/*
 * Holds one live row's views for LiveAdapter.getView, which fills a new instance per call.
 */
package com.lorvono.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LiveViewHolder {
    TextView badge;
    TextView title;
    ImageView icon;
    LinearLayout container;
    final LiveAdapter adapter;

	public LiveViewHolder(LiveAdapter adapter) {
		this.adapter = adapter;
	}
}
