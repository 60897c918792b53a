/*
 * Builds a DatePickerDialog for a DialogFragment host. newInstance stores the initial date and the
 * callback, and onCreateDialog reads them back when the fragment shows its dialog.
 */
package com.lorvono.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 日期选择对话框，选定后告诉 listener（实现 DatePickerDialog.OnDateSetListener）。
 * 参数存在静态字段里：调用方显示的是另 new 的实例。
 */
public class DatePickerFragment extends DialogFragment {
	/**
	 * The fields are static, so every instance shows the values from the most recent newInstance
	 * call.
	 */
	private static int year;
	private static int month;
	private static int day;
	private static Context listener;

	/**
	 * Sets the shared static fields and returns a new, otherwise empty instance. The id argument
	 * is not read here.
	 */
	public static DatePickerFragment newInstance(int id, int year, int month, int day, Context listener) {
		DatePickerFragment f = new DatePickerFragment();
		DatePickerFragment.year = year;
		DatePickerFragment.month = month;
		DatePickerFragment.day = day;
		DatePickerFragment.listener = listener;
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The listener must implement DatePickerDialog.OnDateSetListener, or the cast throws
		// ClassCastException. The month is zero-based, as DatePickerDialog expects.
		return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) listener, year, month, day);
	}
}
