package lib.notify.core;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stands in for the notify library's NotifyManager: clears a notification through Android's
 * NotificationManager.
 */
public class NotifyManager {

	private final NotificationManager manager;

	private NotifyManager(Context context) {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static NotifyManager from(Context context) {
		return new NotifyManager(context);
	}

	public void clear(int id) {
		manager.cancel(id);
	}
}
