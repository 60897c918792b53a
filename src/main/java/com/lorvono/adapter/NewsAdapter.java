/*
 * Renders news entries into item_news rows and opens a detail screen when a row is tapped. getView
 * reads "aid", "title", "dateline", "pic" and "promotion" from each HashMap, hides the thumbnail
 * when the picture URL is empty, and shows the promo label only when promotion is 1. Each row's
 * NewsClickListener calls openDetail. openDetail stores the entry on the Lorvono application, sets
 * the category to "news", and calls showNewsDetail(false) on the hosting SlidingMainActivity,
 * where ProgramListAdapter passes true.
 */
package com.lorvono.adapter;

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
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends BaseAdapter {

	private ArrayList items;
	private boolean loadingMore;
	private Context context;
	/**
	 * Package-visible so NewsClickListener can read it and pass it back into openDetail.
	 */
	String categoryId;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	NewsHolder holder;
	private String extra;

	public NewsAdapter(Context context, String categoryId, ArrayList items,
			boolean loadingMore, String cm) {
		this.items = items;
		this.context = context;
		this.loadingMore = loadingMore;
		this.categoryId = categoryId;
		this.extra = cm;
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		displayOptions = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.ic_stub).cacheInMemory().cacheOnDisc().build();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	/**
	 * categoryId is not read. "nid" must be present, or equals throws; only "1" also records the
	 * item as the detail map.
	 */
	final void openDetail(String categoryId, HashMap item) {
		// The application context must be a Lorvono instance, and the adapter's context must be a
		// SlidingMainActivity, or the casts throw.
		Lorvono app = (Lorvono) context.getApplicationContext();
		// The category map is stored before "nid" is read, so it is already set even if the nid
		// check throws.
		app.setCategoryMap(item);
		app.setCategory("news");
		String nid = (String) item.get("nid");
		if (nid.equals("1")) {
			app.setDetailMap(item);
		}
		((SlidingMainActivity) context).showNewsDetail(false);
	}

	public int getCount() {
		int count = 0;
		// A null list counts as zero rows instead of throwing.
		if (items == null) {
			count = 0;
		} else {
			count = items.size();
		}
		return count;
	}

	public Object getItem(int position) {
		HashMap item = (HashMap) items.get(position);
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// Any convert view without a tag is replaced by a freshly inflated row rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new NewsHolder(this);
			convertView = inflater.inflate(R.layout.item_news, null);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.thumbView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			// The date goes into the view whose id is messageView, even though the holder field is
			// named dateView.
			holder.dateView = (TextView) convertView
					.findViewById(R.id.messageView);
			holder.container = convertView
					.findViewById(R.id.container);
			holder.promoView = (TextView) convertView
					.findViewById(R.id.promoView);
			convertView.setTag(holder);
		} else {
			holder = (NewsHolder) convertView.getTag();
		}
		HashMap n = (HashMap) getItem(position);
		if (n != null) {
			// "aid" and "promotion" are unboxed from Integer, so a missing key throws a
			// NullPointerException.
			int aid = (Integer) n.get("aid");
			String title = (String) n.get("title");
			String date = (String) n.get("dateline");
			String icon = (String) n.get("pic");
			int promotion = (Integer) n.get("promotion");

			// Visibility is set in both branches, because a recycled row may still show the
			// previous entry's thumbnail or promo label.
			if (!AppUtils.isEmptyString(icon)) {
				holder.thumbView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(icon, holder.thumbView, displayOptions);
			} else {
				holder.thumbView.setVisibility(View.GONE);
			}
			// For example, promotion 1 shows the label, while 0 or any other value hides it.
			if (promotion == 1) {
				holder.promoView.setVisibility(View.VISIBLE);
			} else {
				holder.promoView.setVisibility(View.GONE);
			}
			holder.titleView.setText(title);
			holder.dateView.setText(date);
			// Rebound on every call, so a tap opens the entry this row shows now.
			holder.container.setOnClickListener(new NewsClickListener(this, n));
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
