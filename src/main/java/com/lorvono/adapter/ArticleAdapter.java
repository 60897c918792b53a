/*
 * Shows articles, each a HashMap with keys such as aid, subject, pic and dateline, as
 * post_item_view rows with a thumbnail, title and date. getView fills an ArticleItemHolder kept in
 * the row's tag and loads the picture through the shared ImageLoader singleton. It also attaches a
 * fresh ArticleClickListener, which calls back into openArticle to store the article id on the
 * application object and open the detail screen. The context must therefore be a
 * SlidingMainActivity whose application object is a Lorvono. getCount can trim the backing list
 * while ActivityListFragment.refreshing is set.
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
import com.lorvono.fragment.ActivityListFragment;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticleAdapter extends BaseAdapter {
	
	/**
	 * Holds the row most recently bound by getView; each call replaces it.
	 */
	ArticleItemHolder holder;
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean loadingMore;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	
	public ArticleAdapter(Context context, int layout, ArrayList items, boolean loadingMore) {
		this.items = items;
		this.context = context;
		this.loadingMore = loadingMore;
		setup();
	}
	
	private void setup() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		imageOptions = new DisplayImageOptions.Builder()
	        .showStubImage(R.drawable.category_card_no_icon)
	        .cacheInMemory()
	        .cacheOnDisc()
	        .build();
        imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so init runs only when no other adapter has
		// configured it yet.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}
	
	/**
	 * Stores aid as a decimal string as the application keyword, so 57 becomes "57". It then asks
	 * the activity to show the detail with the url, that same id string, the title and the date.
	 */
	final void openArticle(String url, int aid, String title, String date, String mp3) {
		((Lorvono) context.getApplicationContext()).setKeyword(aid + "");
		((SlidingMainActivity) context).showEventDetail(url, aid + "", title, date);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so no rows are drawn.
		if (items == null) {
			return 0;
		}
		// While a refresh is flagged and more than ten entries exist, each call removes the entry
		// at index 10 and notifies the list. A list of 13 therefore reaches 10 after three calls.
		if (ActivityListFragment.refreshing && items.size() > 10) {
			items.remove(10);
			notifyDataSetChanged();
		}
		return items.size();
	}
	
	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		holder = null;
		// A recycled view is reused only if it carries a holder tag; otherwise a new row is
		// inflated and its child views are looked up once.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ArticleItemHolder(this);
			convertView = inflater.inflate(R.layout.post_item_view, null);
			holder.thumb = (ImageView) convertView.findViewById(R.id.category_card_icon);
			holder.title = (TextView) convertView.findViewById(R.id.activity_item_subject);
			holder.date = (TextView) convertView.findViewById(R.id.activity_item_date);
			holder.row = convertView.findViewById(R.id.post_item_row);
			convertView.setTag(holder);
		} else {
			holder = (ArticleItemHolder) convertView.getTag();
		}
		HashMap item = (HashMap) getItem(pos);
		if (item != null) {
			// aid must be stored as an Integer, because the unboxing cast fails on a missing or
			// differently typed value.
			int aid = (Integer) item.get("aid");
			String subject = (String) item.get("subject");
			String viewnum = (String) item.get("viewnum");
			String commentnum = (String) item.get("commentnum");
			String pic = (String) item.get("pic");
			String ismp3 = (String) item.get("ismp3");
			String username = (String) item.get("username");
			String dateline =  (String) item.get("dateline");
			if (!AppUtils.isEmptyString(pic)) {
				imageLoader.displayImage(pic, holder.thumb, imageOptions);
			} else {
				// Setting the stub explicitly clears any picture left on a recycled row.
				holder.thumb.setImageResource(R.drawable.category_card_no_icon);
			}
			holder.title.setText(subject);
			holder.date.setText(dateline);
			// A new listener is set on every bind, so a recycled row opens the article it now
			// shows, not the one it showed before.
			holder.row.setOnClickListener(new ArticleClickListener(this, pic, aid, subject, dateline, ismp3));
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
