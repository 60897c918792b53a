package cn.jpush.android.api;

import android.content.Context;

/**
 * Stands in for JPush's JPushInterface: no push service to start here, init only keeps the
 * application. A push arrives as the service delivers it, a broadcast of ACTION_MESSAGE_RECEIVED
 * with the message and its extra.
 */
public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	/** The application push was started for, null until init. */
	public static Context application;

	public static void init(Context context) {
		application = context.getApplicationContext();
	}

	/**
	 * Ignored in this stub. JPush's setDebugMode turns its debug logging on or off.
	 */
	public static void setDebugMode(boolean debug) {
	}
}
