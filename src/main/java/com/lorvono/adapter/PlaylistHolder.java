/*
 * Caches the container, title and view-count text of one item_playlist row for ProgramListAdapter.
 */
package com.lorvono.adapter;

import android.view.View;
import android.widget.TextView;

class PlaylistHolder {
	View container;
	TextView viewCountView;
	TextView titleView;
	final ProgramListAdapter owner;

	PlaylistHolder(ProgramListAdapter adapter) {
		this.owner = adapter;
	}
}
