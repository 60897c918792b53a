/*
 * Holds a reference to the push detail activity and adds no behaviour.
 */
package com.lorvono.activity;

class PushDetailHelper {
	final PushDetailActivity activity;

	PushDetailHelper(PushDetailActivity activity) {
		this.activity = activity;
	}

}
