/*
 * Fills item_financemain rows from HashMap entries, showing "subject" as the title and "Finanid"
 * in the second text view. Each row's container gets a FinanceClickListener that carries the entry
 * and the adapter's index. Views are reused through a FinanceHolder stored in the row tag, and the
 * shared ImageLoader singleton is initialised with defaults if nothing has done so yet.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvono.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finance list adapter; index is passed on unchanged to showFinanceDetail when a row is tapped.
 */
public class FinanceAdapter extends BaseAdapter {

	private ArrayList items;
	Context context;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	FinanceHolder holder;
	/**
	 * Fixed at construction and the same for every row this adapter binds.
	 */
	int index;
	private boolean loadingMore;

	public FinanceAdapter(Context context, int index, ArrayList items,
			boolean loadingMore) {
		this.items = items;
		this.context = context;
		this.loadingMore = loadingMore;
		this.index = index;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		// Opens the private preferences file "com.shoujibao", which the news and program adapters
		// also open by the same name.
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		displayOptions = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.ic_stub).cacheInMemory().cacheOnDisc().build();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a singleton, so only the first adapter to reach this line configures it;
		// later adapters reuse that configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// A convert view without a tag gets a freshly inflated row, so only views already holding
		// a FinanceHolder are reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new FinanceHolder(this);
			convertView = inflater.inflate(R.layout.item_financemain, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			holder.financeView = (TextView) convertView
					.findViewById(R.id.dateView);
			holder.container = convertView.findViewById(R.id.container);
			convertView.setTag(holder);
		} else {
			holder = (FinanceHolder) convertView.getTag();
		}
		HashMap item = (HashMap) getItem(position);
		if (item != null) {
			String subject = (String) item.get("subject");
			String finanId = (String) item.get("Finanid");
			holder.titleView.setText(subject);
			holder.financeView.setText(finanId);
			// A new listener is bound on every call, so a recycled row opens the entry now at this
			// position, not the one it first showed.
			holder.container
					.setOnClickListener(new FinanceClickListener(this, item));
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
