/*
 * Supplies one dot image per top story for the indicator grid: the selected drawable at
 * currentTopIndex and the normal one elsewhere. Both the count and the selected index are read
 * live from HomeFragment, so invalidating the adapter after currentTopIndex changes redraws the
 * dots.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvono.R;

public class TopIndicatorAdapter extends BaseAdapter {
	final HomeFragment fragment;
	private Integer normalIcons[] = { Integer.valueOf(R.drawable.top_indicator_normal),
			Integer.valueOf(R.drawable.top_indicator_normal), Integer.valueOf(R.drawable.top_indicator_normal),
			Integer.valueOf(R.drawable.top_indicator_normal), Integer.valueOf(R.drawable.top_indicator_normal),
			Integer.valueOf(R.drawable.top_indicator_normal) };
	/**
	 * Index 0 is the selected dot and index 1 the normal one; getItem and getView choose between
	 * them by comparing against currentTopIndex.
	 */
	private Integer selectIcons[] = { Integer.valueOf(R.drawable.top_indicator_selected),
			Integer.valueOf(R.drawable.top_indicator_normal) };
	private Context context;

	public TopIndicatorAdapter(HomeFragment newsfragment, Context context) {
		fragment = newsfragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		// One cell per top item, as many as the grid's columns.
		return fragment.topCount;
	}

	@Override
	public Object getItem(int i) {
		// With currentTopIndex 2, position 2 returns the selected dot and every other position the
		// normal one.
		int j = i == fragment.currentTopIndex ? 0 : 1;
		return selectIcons[j];
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Each call creates a fresh ImageView; convertView is not reused.
		imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		if (position == fragment.currentTopIndex)
			imageView.setImageResource(selectIcons[0]);
		else
			imageView.setImageResource(selectIcons[1]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}
}
