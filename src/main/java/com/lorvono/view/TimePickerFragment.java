/*
 * Builds a 24-hour TimePickerDialog for a DialogFragment host, using the hour, minute and callback
 * stored by the most recent newInstance call.
 */
package com.lorvono.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 时间选择对话框（24 小时制），选定后告诉 listener（实现 TimePickerDialog.OnTimeSetListener）。
 * 参数存在静态字段里：调用方显示的是另 new 的实例。
 */
public class TimePickerFragment extends DialogFragment {
	private static int hour;
	private static int minute;
	private static Context listener;

	/**
	 * Writes the shared static fields and returns a new instance. The id argument is not read.
	 */
	public static TimePickerFragment newInstance(int id, int hour, int minute, Context listener) {
		TimePickerFragment f = new TimePickerFragment();
		TimePickerFragment.hour = hour;
		TimePickerFragment.minute = minute;
		TimePickerFragment.listener = listener;
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The listener must implement TimePickerDialog.OnTimeSetListener, or the cast throws
		// ClassCastException. The last argument, true, selects the 24-hour clock.
		return new TimePickerDialog(getActivity(), (TimePickerDialog.OnTimeSetListener) listener, hour, minute, true);
	}
}
