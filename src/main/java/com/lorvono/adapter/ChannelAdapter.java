/*
 * Shows a list of channels, with one inflated row per item holding a name and an optional remote
 * icon. Each row's container opens that channel through ChannelClickListener. The badge view is
 * always hidden.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvono.R;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public ChannelViewHolder holder;
	private ArrayList items = new ArrayList();
	
	Context context;
	
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public ChannelAdapter(Context context, ArrayList items) {
		this.context = context;
	    this.items = items;
	    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.displayOptions = new DisplayImageOptions.Builder()
		    .showStubImage(R.drawable.post_default)
            .cacheInMemory()
            .cacheOnDisc()
            .build();
	    // The loader is shared, and it is configured with defaults only if no earlier adapter did
	    // so.
	    this.imageLoader = ImageLoader.getInstance();
	    if (!this.imageLoader.isInited()) {
	    	this.imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	    }
	}
	
	@Override
	public int getCount() {
		return items.size();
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
		// Every call inflates a new row and holder, so convertView is never reused and holder only
		// refers to the latest row.
		holder = new ChannelViewHolder(this);
        convertView = inflater.inflate(R.layout.item_category, null);
        holder.icon = (ImageView) convertView.findViewById(R.id.iconView);
        holder.container = (LinearLayout) convertView.findViewById(R.id.container);
        holder.title = (TextView) convertView.findViewById(R.id.titleLabel);
        holder.badge = (TextView) convertView.findViewById(R.id.infoLabel);
        HashMap item = (HashMap) items.get(position);
        if (item != null) {
        	String name = (String) item.get("name");
			// Each item needs an Integer "fid"; a missing value fails on unboxing.
			int fid = (Integer) item.get("fid");
			String icon = (String) item.get("icon");
			String ismp3 = (String) item.get("ismp3");
			
			holder.title.setText(name);
			
			holder.badge.setVisibility(View.GONE);
			
			// With no icon URL, the default banner drawable is shown instead of a remote image.
			if (!AppUtils.isEmptyString(icon)) {
				holder.icon.setVisibility(View.VISIBLE);
				this.imageLoader.displayImage(icon,
			    		  holder.icon, displayOptions);
			} else {
				holder.icon.setImageResource(R.drawable.default_banner);
			}
			
			// The name and ismp3 strings are captured per row and handed over on click.
			holder.container.setOnClickListener(new ChannelClickListener(this, name, ismp3));
        }
		return convertView;
	}

}
