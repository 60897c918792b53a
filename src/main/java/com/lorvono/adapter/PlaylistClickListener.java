/*
 * Click handler that passes its row map to openPlaylist on the owning ProgramListAdapter.
 */
package com.lorvono.adapter;

import android.view.View;

import java.util.HashMap;

class PlaylistClickListener implements View.OnClickListener {
	private final HashMap item;
	final ProgramListAdapter owner;

	PlaylistClickListener(ProgramListAdapter adapter, HashMap item) {
		owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.openPlaylist(item);
	}
}
