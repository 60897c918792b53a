/*
 * Binds comment HashMaps with author, dateline and message keys into comment_view rows. The three
 * TextViews are cached in a GoodsCommentHolder stored as the row's tag, so each row is inflated
 * once and then reused. Every non-null comment overwrites all three texts, so nothing from the
 * comment a recycled row showed before remains.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read-only list of a product's comments on GoodsDetailsFragment, showing author, date and text.
 */
public class GoodsCommentAdapter extends BaseAdapter {

	private GoodsCommentHolder holder;
	private Context context;
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	
	public GoodsCommentAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// items must not be null, because size is called on it directly.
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
		// Inflates only when no recycled view is given; a recycled view must carry a
		// GoodsCommentHolder tag.
		if (convertView == null) {
			holder = new GoodsCommentHolder(this);
			convertView = inflater.inflate(R.layout.comment_view, null);
			holder.author = (TextView) convertView.findViewById(R.id.comment_author);
			holder.date = (TextView) convertView.findViewById(R.id.comment_date);
			holder.message = (TextView) convertView.findViewById(R.id.comment_message);
			convertView.setTag(holder);
		} else {
			holder = (GoodsCommentHolder) convertView.getTag();
		}
		// A null entry leaves the row showing whatever it was last bound to.
		HashMap comment = (HashMap) getItem(pos);
		if (comment != null) {
			String author = (String) comment.get("author");
			String date = (String) comment.get("dateline");
			String message = (String) comment.get("message");
			holder.author.setText(author);
			holder.date.setText(date);
			holder.message.setText(message);
		}
		return convertView;
	}
}
