/*
 * Draws a fixed row of dot ImageViews for the owning AudioNewsAdapter's gallery. The position
 * equal to owner.galleryPosition gets white_dot and every other position gets blue_dot. getItem
 * returns that same drawable id. A new ImageView is made on each getView call, so changing
 * galleryPosition and notifying redraws the dots.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvono.R;

public class DotIndicatorAdapter extends BaseAdapter {
	
	final AudioNewsAdapter owner;
	private Integer[] allIcons = {
		R.drawable.blue_dot, R.drawable.blue_dot, R.drawable.blue_dot, R.drawable.blue_dot, R.drawable.blue_dot, R.drawable.blue_dot
	};
	private Integer[] stateIcons = {
		R.drawable.white_dot, R.drawable.blue_dot
	};
	private Context context;
	
	public DotIndicatorAdapter(AudioNewsAdapter owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Returns six, the length of allIcons, whatever the gallery holds.
		return allIcons.length;
	}
	
	@Override
	public Object getItem(int pos) {
		// Index 0 of stateIcons is the highlighted dot and index 1 the plain one.
		int i = pos == owner.galleryPosition ? 0 : 1;
		return stateIcons[i];
	}
	
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(context);
		iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		if (pos == owner.galleryPosition) {
			iv.setImageResource(stateIcons[0]);
		} else {
			iv.setImageResource(stateIcons[1]);
		}
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return iv;
	}
	
}
