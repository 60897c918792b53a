/*
 * Broadcast receiver for push message broadcasts that logs the message text, and the extras when
 * present, at error level under the tag message.
 */
package com.lorvono.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorvono.util.AppUtils;

/**
 * 接收推送消息广播并打印日志
 *
 */
public class MessageReceiver extends BroadcastReceiver {
	final LoadingActivity activity;

	public MessageReceiver(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored. The constant is compared first, so a null action simply fails
		// the check.
		if("com.lorvono.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())){
			String messge = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + messge + "\n");
			// With message "hi" and empty extras, the log reads "message : hi" followed by a
			// newline; non-empty extras add a second line.
			if (!AppUtils.isEmptyString(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
			Log.e("message", showMsg.toString());
			
		}
	}
}
