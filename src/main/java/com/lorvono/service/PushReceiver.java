/*
 * Handles JPush broadcasts. onReceive passes only ACTION_MESSAGE_RECEIVED on to handleMessage and
 * logs every other action. handleMessage reads "news_url" from the JSON extra and posts a
 * notification that opens PushDetailActivity. It then sets PushStatus to 1 and, while
 * LoadingActivity is in the foreground, rebroadcasts the message as
 * com.lorvono.MESSAGE_RECEIVED_ACTION.
 */
package com.lorvono.service;

import common.push.status.PushStatus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.lorvono.R;
import com.lorvono.activity.LoadingActivity;
import com.lorvono.activity.PushDetailActivity;
import com.lorvono.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Every notification uses this one id, so notify replaces the previous push instead of
	 * stacking a new one.
	 */
	int notificationId = 101;

	private void handleMessage(Context context, Bundle extras) {
		String message = extras.getString(JPushInterface.EXTRA_MESSAGE);
		String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
		String newsUrl = "";
		try {
			// If the extra is not JSON or lacks "news_url", the exception skips showNotification.
			// The status update and the rebroadcast still run, with newsUrl left as "".
			newsUrl = new JSONObject(extra).get("news_url").toString();
			showNotification(context, message, newsUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PushStatus.getInstance(context.getApplicationContext()).update(1);
		if (LoadingActivity.isForeground) {
			Intent msgIntent = new Intent("com.lorvono.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// "extras" is added only when the raw extra is non-empty, and it carries the parsed
			// newsUrl, which is "" if parsing failed.
			if (!AppUtils.isEmptyString(extra)) {
				msgIntent.putExtra("extras", newsUrl);
			}
			context.sendBroadcast(msgIntent);
		}
	}

	/**
	 * Request code 1 with an empty Intent. showNotification sets this first and then replaces it
	 * with the PushDetailActivity intent.
	 */
	public PendingIntent createPendingIntent(Context context, int flags) {
		PendingIntent pi = PendingIntent.getActivity(context, 1, new Intent(),
				flags);

		return pi;
	}

	@SuppressWarnings("deprecation")
	public void showNotification(Context context, String message,
			String newsUrl) {

		// 定义Notification的各种属性
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.push_notification);
		// 设置图标
		remoteViews.setImageViewResource(R.id.notice_icon,
				R.drawable.app_small_icon);
		remoteViews.setTextViewText(R.id.title, "示例应用");
		remoteViews.setTextViewText(R.id.text, message);
		NotificationCompat.Builder notification = new NotificationCompat.Builder(
				context);
		notification.setContent(remoteViews);
		notification.setContentIntent(createPendingIntent(context,
				Notification.FLAG_AUTO_CANCEL));
		notification.setWhen(System.currentTimeMillis());
		notification.setPriority(Notification.PRIORITY_DEFAULT); // 设置该通知优先级
		notification.setOngoing(false);
		notification.setDefaults(Notification.DEFAULT_VIBRATE);
		notification.setTicker(message);
		notification.setSmallIcon(R.drawable.app_small_icon);

		Intent notifyIntent = new Intent(context, PushDetailActivity.class);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notifyIntent.putExtra("message", message);
		if (!AppUtils.isEmptyString(newsUrl))
			notifyIntent.putExtra("extras", newsUrl);

		PendingIntent pendingIntent = null;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and rewrites its
		// extras, so tapping opens the latest message.
		pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setContentIntent(pendingIntent);

		Notification n = notification.build();
		n.contentView = remoteViews;
		// Setting FLAG_AUTO_CANCEL on the built notification removes it once it is tapped.
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, n);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ extras.getString(JPushInterface.EXTRA_MESSAGE));
			handleMessage(context, extras);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}

	}
}
