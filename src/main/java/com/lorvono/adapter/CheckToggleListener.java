/*
 * Flips one CheckableListAdapter row's selection, keeping the id as its decimal string in
 * checkedIds (42 as "42") and mirroring it in checkedStates at the row's position.
 * notifyDataSetChanged then makes getView redraw the mark and save the set.
 */
package com.lorvono.adapter;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
	
	final CheckableListAdapter owner;
	private final int id;
	private final int position;
	
	CheckToggleListener(CheckableListAdapter owner, int id, int position) {
		this.owner = owner;
		this.id = id;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.checkedIds.contains(id + "")) {
			owner.checkedStates.set(position, false);
			owner.checkedIds.remove(id + "");
		} else {
			owner.checkedStates.set(position, true);
			owner.checkedIds.add(id + "");
		}
		owner.notifyDataSetChanged();
	}
}
