/*
 * Adapts a list of forum maps with name and fid into checkable rows. Chosen forum ids are kept as
 * strings in a set loaded from the luntan preference and handed back to the editor on each bind.
 * checkedStates holds one flag per position. getView raises flags for ids already in the set,
 * shows each flag as the check icon's selected state, and gives each row a toggling
 * ForumItemClickListener.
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

public class ForumListAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	Set checkedFids;
	ArrayList checkedStates;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ForumViewHolder viewHolder;

	public ForumListAdapter(Context ctxt, ArrayList list) {
		this.context = ctxt;
		this.inflater = LayoutInflater.from(this.context);
		this.items = list;
		this.prefs = this.context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		this.prefsEditor = prefs.edit();
		// Falls back to an empty HashSet when nothing is stored; clicks change this set in place.
		this.checkedFids = AppUtils.getStringSetPref(prefs, "luntan", new HashSet());
		this.checkedStates = new ArrayList();
		// One false per item, so later set(position, ...) calls replace flags without growing the
		// list.
		for (int i = 0; i < items.size(); i++) {
			checkedStates.add(i, false);
		}
	}

	@SuppressWarnings("rawtypes")
	public HashMap getItemMap(int position) {
		return (HashMap) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ForumViewHolder(this);
			// init view holder
			convertView = inflater.inflate(R.layout.forum_list_item, null);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.forum_item_layout);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.forum_item_text);
			viewHolder.checkIcon = (ImageView) convertView
					.findViewById(R.id.forum_item_check_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ForumViewHolder) convertView.getTag();
		}

		HashMap itemMap = getItemMap(position);
		if (itemMap != null) {
			String name = (String) itemMap.get("name");
			int fid = (Integer) itemMap.get("fid");
			
			viewHolder.title.setText(name);
			
			viewHolder.layout.setOnClickListener(new ForumItemClickListener(this, fid, position));
			
			// This only ever raises flags; clearing one happens in the click listener.
			if(checkedFids.contains(fid + "") && checkedStates.size() > 0){
				checkedStates.set(position, true);
			}
			
			if(checkedStates.size() > 0){
				if((Boolean)checkedStates.get(position)){
					viewHolder.checkIcon.setSelected(true);
				}else{
					viewHolder.checkIcon.setSelected(false);
				}
			}
			
			// Each bind hands the current set to the editor under luntan, including the redraws
			// triggered by clicks.
			AppUtils.putStringSetPref(prefsEditor, "luntan", checkedFids);
		}

		return convertView;
	}
	
}
