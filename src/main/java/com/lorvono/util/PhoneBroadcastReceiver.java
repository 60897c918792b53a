/*
 * Shows a short toast naming the current network type whenever this receiver gets a broadcast,
 * mapping the number returned by AppUtils.getNetworkType to a string resource through STATES.
 */
package com.lorvono.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorvono.R;

/**
 * 网络变化（及启动时的"test"广播）时提示当前网络类型
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {

	/** 按AppUtils.getNetworkType的返回值排列 */
	private static final int[] STATES = { R.string.state_none, R.string.state_wifi, R.string.state_2G,
			R.string.state_3G, R.string.state_4G, R.string.state_unknown };

	@Override
	public void onReceive(Context context, Intent intent) {
		// The returned number is used directly as an index into STATES, so it must lie between 0
		// and 5.
		Toast.makeText(context, STATES[AppUtils.getNetworkType(context)], Toast.LENGTH_SHORT).show();
	}
}
