/*
 * Toggles one finance row. If the row's id string is in checkedIds, it is removed and the row's
 * flag is cleared; otherwise it is added and the flag is set. notifyDataSetChanged then lets
 * getView redraw the mark and save the set under "jinrong".
 */
package com.lorvono.adapter;

import android.view.View;

class CheckableFinanceToggleListener implements View.OnClickListener {
	
	final CheckableFinanceAdapter owner;
	private final int id;
	private final int position;
	
	CheckableFinanceToggleListener(CheckableFinanceAdapter owner, int id, int position) {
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
