/*
 * Shows entries, each a HashMap with name and fid, as news_checkable_view rows with a toggleable
 * check mark. Chosen ids are kept in checkedIds as decimal strings, read from the preferences key
 * "hangye", and checkedStates holds one Boolean per position. CheckToggleListener updates both and
 * notifies the adapter. getView then redraws the marks and passes the set to
 * AppUtils.putStringSetPref under the same key.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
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

public class CheckableListAdapter extends BaseAdapter {
	
	Set checkedIds;
	ArrayList checkedStates;
	private ArrayList items;
	private CheckableItemHolder holder;
	private Context context;
	private LayoutInflater inflater;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CheckableListAdapter(Context context, ArrayList items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
		prefs = this.context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		checkedIds = AppUtils.getStringSetPref(prefs, "hangye", new HashSet());
		checkedStates = new ArrayList();
		// Adds one false flag per item. The list is sized only here, so items must not grow later
		// or checkedStates.get reads past its end.
		for (int i = 0; i < items.size(); i++) {
			Log.e("checkedList", "" + checkedStates);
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
			holder = new CheckableItemHolder(this);
			convertView = inflater.inflate(R.layout.news_checkable_view, null);
			holder.row = (RelativeLayout) convertView.findViewById(R.id.news_checkable_row);
			holder.title = (TextView) convertView.findViewById(R.id.news_checkable_title);
			holder.check = (ImageView) convertView.findViewById(R.id.news_checkable_check);
			convertView.setTag(holder);
		} else {
			holder = (CheckableItemHolder) convertView.getTag();
		}
		// With no items, getView binds nothing and returns the row unchanged.
		if (items.size() > 0) {
			HashMap topic = getItemMap(pos);
			if (topic != null) {
				String name = (String) topic.get("name");
				int fid = (Integer) topic.get("fid");
				holder.title.setText(name);
				if (checkedIds.contains(fid + "")) {
					// A stored id sets its row's flag to true, but nothing here sets it back to
					// false; only the toggle listener clears flags.
					if (checkedStates.size() > 0) {
						checkedStates.set(pos, true);
					}
				}
				if ((Boolean) checkedStates.get(pos)) {
					holder.check.setSelected(true);
				} else {
					holder.check.setSelected(false);
				}
				// Passes the selection on at every bind, so a toggle is handed over after the
				// rebind that notifyDataSetChanged triggers.
				AppUtils.putStringSetPref(prefsEditor, "hangye", checkedIds);
				// Each bind sets a new listener holding this row's fid and position, so a recycled
				// row toggles the entry it now shows.
				holder.row.setOnClickListener(new CheckToggleListener(this, fid, pos));
			}
		}
		return convertView;
	}
}
