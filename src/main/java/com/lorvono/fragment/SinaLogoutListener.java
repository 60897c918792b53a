/*
 * Clears the stored Sina token data when its dialog button is pressed, then marks the owning
 * fragment as unbound in its preferences.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;

import com.lorvono.sinaweibo.SinaPrefKeys;
import com.lorvono.sinaweibo.SinaTokenStore;

class SinaLogoutListener implements android.content.DialogInterface.OnClickListener {

    final BindFragment settingsFragment;

    SinaLogoutListener(BindFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    /**
     * The which argument is not checked, so any button this listener is set on clears the data.
     * Each key, including expires_in and access_token, is removed from the token store for the
     * fragment's context. Then the fragment's bind state is updated, and sina_auth is set to false
     * and committed synchronously.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
		SinaTokenStore.getInstance(settingsFragment.context).remove("expires_in");
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_UID);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_USER_NAME);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_SCREEN_NAME);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_REFRESH_TOKEN);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_PROFILE_IMAGE);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_GENDER);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_LOCATION);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_DESCRIPTION);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				SinaPrefKeys.KEY_REMIND_IN);
		SinaTokenStore.getInstance(settingsFragment.context).remove(
				"access_token");
		settingsFragment.updateBindState(true, false, "", "");
		settingsFragment.preferencesEditor.putBoolean("sina_auth", false);
		settingsFragment.preferencesEditor.commit();
    }

}
