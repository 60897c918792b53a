/*
 * Binds product rows in one of two layouts, chosen once by viewType: 1 gives an article row with a
 * picture and an MOQ line, and any other value gives a plain text row. Rows are recycled through
 * their tag holder. Each row's container forwards its product id and picture URL to
 * ProductRowClickListener. The context must be an Activity, since init takes its layout inflater
 * from it.
 */
package com.lorvono.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends BaseAdapter {

	Context context;

	private ArrayList items;

	private LayoutInflater inflater;

	/**
	 * Reassigned on every getView call.
	 */
	PostItemHolder holder;

	private SharedPreferences prefs;

	private SharedPreferences.Editor prefsEditor;
	
	protected ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;
	
	/**
	 * Fixed for the adapter's life, so a recycled row always comes from the same layout as the one
	 * now needed.
	 */
	private int viewType;
	private boolean loadingMore;

	public ProductAdapter(Context context, int viewType, ArrayList items, boolean loadingMore) {
		this.items = items;
		this.context = context;
		this.loadingMore = loadingMore;
		this.viewType = viewType;
		init();
	}

	private void init() {
		inflater = ((Activity) context).getLayoutInflater();
		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		this.displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.post_default)
	        .cacheInMemory()
	        .cacheOnDisc()
	        .build();
		
		// init UIL
		this.imageLoader = ImageLoader.getInstance();
		if (!this.imageLoader.isInited()) {
			this.imageLoader.init(ImageLoaderConfiguration.createDefault(
					this.context));
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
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
		holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new PostItemHolder(this);
			// Only the article layout has icon and author views. For other types those holder
			// fields stay null, and the code touches them only under viewType 1.
			if (viewType == 1) {
				convertView = inflater.inflate(
						R.layout.item_product_article, null);
				holder.icon = (ImageView)convertView.findViewById(R.id.iconLabel);
				holder.author = (TextView) convertView.findViewById(R.id.authorLabel);
			} else {
				convertView = inflater.inflate(R.layout.item_product, null);
			}
			holder.title = (TextView) convertView.findViewById(R.id.titleLabel);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitleLabel);
			holder.count = (TextView) convertView.findViewById(R.id.countLabel);
			holder.date = (TextView) convertView.findViewById(R.id.dateLabel);
			// The container view receives the row click.
			holder.container = convertView.findViewById(R.id.container);
			
			convertView.setTag(holder);
		} else {
			holder = (PostItemHolder) convertView.getTag();
		}
		HashMap item = (HashMap) getItem(position);

		if (item != null) {
			// Each item needs an Integer "tid"; unboxing a missing value throws.
			int tid = (Integer) item.get("tid");
			String subject = (String) item.get("subject");
			String dateline = (String) item.get("dateline");
			String price = (String) item.get("price");
			String productpic = (String) item.get("productpic");
			String moq = (String) item.get("moq");
			
			holder.title.setText(subject);
			holder.subtitle.setText(dateline);
			// The count view is hidden with INVISIBLE, so it keeps its space. The date view shows
			// the price.
			holder.count.setVisibility(View.INVISIBLE);
			holder.date.setText(price);
			
			if (viewType == 1) {
				// Without a picture URL, the stub image is set directly, replacing any picture
				// left over from a recycled row.
				if (!AppUtils.isEmptyString(productpic)) {
					this.imageLoader.displayImage(productpic,
				    		  holder.icon, displayOptions);
				} else {
					holder.icon.setImageResource(R.drawable.post_default);
				}
				String moq_text = (String) item.get("moq");
				// Example: moq "100" gives "100 " followed by the MOQ label.
				holder.author.setText(moq_text + " " + context.getString(R.string.MOQ));
			}
			
			holder.container.setOnClickListener(new ProductRowClickListener(this, tid, productpic));
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
