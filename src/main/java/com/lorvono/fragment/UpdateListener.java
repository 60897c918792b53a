/*
 * Handles the result of an update check for SettingsFragment. Statuses 0 and 2 open the update
 * dialog with the returned info, and 1 and 3 show different toasts while the fragment is attached.
 * Any other status does nothing.
 */
package com.lorvono.fragment;

import android.widget.Toast;

import com.lorvono.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {
	final SettingsFragment owner;

	UpdateListener(SettingsFragment settingsFragment) {
		owner = settingsFragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
		case 2:
			UmengUpdateAgent.showUpdateDialog(owner.context, updateInfo);
			break;
		case 1: // has no update
			// getString needs an attached fragment, so the toast is skipped after detachment.
			if (owner.isAdded()) {
				Toast.makeText(owner.context, owner.getString(R.string.update_no),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			if (owner.isAdded()) {
				Toast.makeText(owner.context, owner.getString(R.string.update_none),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
