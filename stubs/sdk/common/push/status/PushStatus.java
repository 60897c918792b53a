package common.push.status;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stands in for the push status library's PushStatus: keeps the latest push status in the app's
 * default preferences.
 */
public class PushStatus {

	private final Context context;

	private PushStatus(Context context) {
		this.context = context;
	}

	public static PushStatus getInstance(Context context) {
		return new PushStatus(context);
	}

	public void update(int status) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("push_status", status).commit();
	}
}
