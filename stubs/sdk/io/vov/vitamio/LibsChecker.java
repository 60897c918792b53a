package io.vov.vitamio;

import android.app.Activity;

/**
 * Stands in for Vitamio's LibsChecker: there are no native decoder libraries to unpack, as the
 * platform's own player decodes, so the check always passes.
 */
public class LibsChecker {

	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
