/*
 * Shows finance entries, each a HashMap with name and fid, as news_checkable_view rows whose check
 * mark the user toggles. The chosen ids live in checkedIds as decimal strings, read from the
 * preferences key "jinrong", and checkedStates holds one Boolean per position.
 * CheckableFinanceToggleListener changes both and calls notifyDataSetChanged. getView then redraws
 * the marks and hands the set back to AppUtils.putStringSetPref.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvono.R;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class CheckableFinanceAdapter extends BaseAdapter {
	
	Set checkedIds;
	ArrayList checkedStates;
	private ArrayList items;
	private CheckableFinanceItemHolder holder;
	private Context context;
	private LayoutInflater inflater;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CheckableFinanceAdapter(Context context, ArrayList items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		prefs = this.context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		checkedIds = AppUtils.getStringSetPref(prefs, "jinrong", new HashSet());
		checkedStates = new ArrayList();
		// Adds one false flag per item. checkedStates is sized only here, so items must not grow
		// afterwards or getView reads past its end.
		for (int i = 0; i < items.size(); i++) {
			checkedStates.add(i, false);
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap getItemMap(int pos) {
		return (HashMap) items.get(pos);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int pos) {
		return getItemMap(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new CheckableFinanceItemHolder(this);
			convertView = inflater.inflate(R.layout.news_checkable_view, null);
			holder.row = (RelativeLayout) convertView.findViewById(R.id.news_checkable_row);
			holder.title = (TextView) convertView.findViewById(R.id.news_checkable_title);
			holder.check = (ImageView) convertView.findViewById(R.id.news_checkable_check);
			convertView.setTag(holder);
		} else {
			holder = (CheckableFinanceItemHolder) convertView.getTag();
		}
		HashMap topic = getItemMap(pos);
		if (topic != null) {
			String name = (String) topic.get("name");
			int fid = (Integer) topic.get("fid");
			holder.title.setText(name);
			holder.row.setOnClickListener(new CheckableFinanceToggleListener(this, fid, pos));
			// A saved id only ever sets its flag to true here; clearing a flag is left to the
			// toggle listener.
			if (checkedIds.contains(fid + "")) {
				checkedStates.set(pos, true);
			}
			if ((Boolean) checkedStates.get(pos)) {
				holder.check.setSelected(true);
			} else {
				holder.check.setSelected(false);
			}
			// Each bind hands the current selection to AppUtils.putStringSetPref, so a toggle is
			// passed on once the rebind that follows it runs.
			AppUtils.putStringSetPref(prefsEditor, "jinrong", checkedIds);
		}
		return convertView;
	}
}
