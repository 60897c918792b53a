/*
 * Shows a category's channels, each a HashMap with name, fid and icon, as category_card_view
 * cells, followed by one extra category_header_view row at the end. The category string is kept so
 * the click listeners can choose which SlidingMainActivity screen to open. The context must be an
 * Activity, and a SlidingMainActivity for those clicks to work. Icons load through the shared
 * ImageLoader singleton.
 */
package com.lorvono.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvono.R;
import com.lorvono.util.AppUtils;
import com.lorvono.view.SquareLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends BaseAdapter {
	
	public CategoryItemHolder holder;
	String category;
	Context context;
	private ArrayList items = new ArrayList();
	private DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader;
	private LayoutInflater inflater;
	
	public CategoryAdapter(String category, Context context, ArrayList items) {
		this.category = category;
		this.context = context;
		this.items = items;
		inflater = ((Activity) this.context).getLayoutInflater();
		imageOptions = new DisplayImageOptions.Builder()
	        .showStubImage(R.drawable.category_card_no_icon)
	        .cacheInMemory()
	        .cacheOnDisc()
	        .build();
        imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
		}
	}
	
	@Override
	public int getCount() {
		// Returns one more than the channel count, because the last position is the header row.
		// For example, 4 channels give 5 rows, with the header at position 4.
		return items.size() + 1;
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Views are inflated fresh on every call and convertView is ignored, so hiding an icon
		// cannot carry over to another row.
		holder = new CategoryItemHolder(this);
		// This check must come before getItem, which would be out of range at the header position.
		if (position == items.size()) {
			v = inflater.inflate(R.layout.category_header_view, null);
			holder.divider = v.findViewById(R.id.category_header_divider);
			holder.divider.setOnClickListener(new CategoryHeaderClickListener(this));
		} else {
			v = inflater.inflate(R.layout.category_card_view, null);
			holder.icon = (ImageView) v.findViewById(R.id.category_card_icon);
			holder.cell = (SquareLayout) v.findViewById(R.id.category_card_cell);
			holder.title = (TextView) v.findViewById(R.id.category_card_name);
			HashMap channel = (HashMap) getItem(position);
			if (channel != null) {
				String name = (String) channel.get("name");
				// fid must be an Integer in the map, or the unboxing fails.
				int fid = (Integer) channel.get("fid");
				String icon = (String) channel.get("icon");
				if (!AppUtils.isEmptyString(icon)) {
					imageLoader.displayImage(icon, holder.icon, imageOptions);
				} else {
					holder.icon.setVisibility(View.GONE);
				}
				holder.title.setText(name);
				holder.cell.setOnClickListener(new CategoryItemClickListener(this, fid, name));
			}
		}
		return v;
	}
}
