/*
 * Clears the app's caches, including the image cache directory, on a background thread, then
 * updates the settings screen. It closes the clear-cache dialog and, on success, resets the shown
 * cache size to "0KB". It then shows a success or failure toast if the fragment is still attached.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.CacheUtils;

class ClearCacheTask extends AsyncTask {
	final SettingsFragment owner;

	ClearCacheTask(SettingsFragment settingsFragment) {
		owner = settingsFragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean clearSuccess = (Boolean) result;
		showClearResult(clearSuccess);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Callers must pass a Void[] array, as execute(new Void[0]) does; any other array type
		// fails this cast.
		Void[] vars = (Void[]) params;
		return clearCache(vars);
	}

	protected Boolean clearCache(Void... params) {
		Boolean clearSuccess = CacheUtils.clearAllCaches(owner.context,
				Lorvono.imageCacheDir);
		
		return clearSuccess;
	}

	protected void showClearResult(Boolean clearSuccess) {
		super.onPostExecute(clearSuccess);
		owner.loginDialog.dismiss();
		if (clearSuccess) {
			owner.cacheSizeView.setText("0KB");
			// getString needs the fragment attached to its activity, so the toast is skipped once
			// it has been detached.
			if (owner.isAdded()) {
				Toast.makeText(owner.context, owner.getString(R.string.clearcache_success),
						Toast.LENGTH_SHORT).show();
			}
			
		} else {
			if (owner.isAdded()) {
				Toast.makeText(owner.context, owner.getString(R.string.clearcache_fail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
