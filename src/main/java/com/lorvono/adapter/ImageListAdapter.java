/*
 * Lists image entries as item_myimage rows, where each HashMap gives an Integer "tid", a "subject"
 * title and an "isimage" thumbnail URL. The thumbnail loads through the shared ImageLoader, or
 * falls back to the stub drawable when the URL is empty. The row container gets an
 * ImageClickListener with the tid, subject and URL, and rows are recycled through an ImageHolder
 * kept as the view tag.
 */
package com.lorvono.adapter;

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

import java.util.ArrayList;
import java.util.HashMap;

public class ImageListAdapter extends BaseAdapter {

	private ArrayList items;
	Context context;
	private LayoutInflater inflater;
	ImageHolder holder;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ImageListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		init();
	}

	private void init() {
		// Gets the inflater from the LAYOUT_INFLATER_SERVICE system service, the same one
		// LayoutInflater.from returns.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayOptions = new DisplayImageOptions.Builder().showStubImage(
				R.drawable.ic_stub).cacheInMemory().cacheOnDisc().build();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		HashMap item = (HashMap) getItem(position);
		// Only a null convertView triggers inflation here, so any reused view must already carry
		// an ImageHolder tag.
		if (convertView == null) {
			holder = new ImageHolder(this);
			convertView = inflater.inflate(R.layout.item_myimage, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.subjectView);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.container = convertView.findViewById(R.id.itemLayout);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		if (item != null) {
			// "tid" must hold an Integer; if the key is missing, unboxing throws a
			// NullPointerException.
			int tid = (Integer) item.get("tid");
			String subject = (String) item.get("subject");
			String thumb = (String) item.get("isimage");
			// The explicit stub on an empty URL keeps a recycled row from still showing the
			// previous entry's thumbnail.
			if (!AppUtils.isEmptyString(thumb)) {
				imageLoader.displayImage(thumb, holder.thumbView, displayOptions);
			} else {
				holder.thumbView.setImageResource(R.drawable.ic_stub);
			}
			holder.titleView.setText(subject);
			// The URL is passed on as read, so it may be empty when the row has no thumbnail.
			holder.container.setOnClickListener(new ImageClickListener(this, tid,
					subject, thumb));
		}

		return convertView;
	}

}
