/*
 * Lists live channels in the same item_category row as the channel list: a name, an optional
 * remote icon and a hidden badge. A click on a row's container goes to LiveClickListener with that
 * row's item and position. items stays package-private because that listener hands the entire list
 * to the application.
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

/**
 * 直播频道列表的适配器。
 *
 */

public class LiveAdapter extends BaseAdapter {

    Context context;

    private LayoutInflater inflater;

    ArrayList items = new ArrayList();

    public LiveViewHolder holder;
    
    protected ImageLoader imageLoader;
    
	private DisplayImageOptions displayOptions;
	
    public LiveAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
	    inflater = (LayoutInflater) this.context
	    		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    this.displayOptions = new DisplayImageOptions.Builder()
		    .showStubImage(R.drawable.post_default)
            .cacheInMemory()
            .cacheOnDisc()
            .build();
	    
	    // init UIL
	    this.imageLoader = ImageLoader.getInstance();
	    // Only the first adapter to reach this configures the shared loader with defaults.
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
        // A new row and holder are created on each call; convertView is replaced, not reused.
        holder = new LiveViewHolder(this);
        convertView = inflater.inflate(R.layout.item_category, null);
        holder.icon = (ImageView) convertView.findViewById(R.id.iconView);
        holder.container = (LinearLayout) convertView.findViewById(R.id.container);
        holder.title = (TextView) convertView.findViewById(R.id.titleLabel);
        holder.badge = (TextView) convertView.findViewById(R.id.infoLabel);
        HashMap item = (HashMap) items.get(position);
        if (item != null) {
        	String name = (String) item.get("name");
			// Each item needs an Integer "fid", or unboxing throws.
			int fid = (Integer) item.get("fid");
			String icon = (String) item.get("icon");
			String ismp3 = (String) item.get("ismp3");
			
        	holder.title.setText(name);
        	
        	// The badge receives fixed text but is hidden right after, so in this list the text
        	// does not show.
        	holder.badge.setText("我们只做新闻");
			
			holder.badge.setVisibility(View.GONE);
			
			if (!AppUtils.isEmptyString(icon)) {
				holder.icon.setVisibility(View.VISIBLE);
				this.imageLoader.displayImage(icon,
			    		  holder.icon, displayOptions);
			} else {
				// With no icon URL, the default banner is shown in place of a remote image.
				holder.icon.setImageResource(R.drawable.default_banner);
			}
			
        	// The row's list index goes to the listener, which passes it to showLiveListItem and
        	// stores it in the application.
        	holder.container.setOnClickListener(new LiveClickListener(this, item, position));
        }
        
        return convertView;
    }
}
