/*
 * Backs a list of comments, where each entry is a HashMap whose "author", "dateline" and
 * "message2" strings fill the three text views of an item_comment row. Rows are recycled through a
 * CommentHolder kept in the view tag, so findViewById runs only when a row is newly inflated.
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

public class CommentAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	CommentHolder holder;

	public CommentAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		initInflater();
	}

	private void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// items must be non-null here; unlike the news and program adapters, there is no null
		// check.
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
		// A recycled row is assumed to carry the CommentHolder tag it was given when first
		// inflated below.
		if (convertView == null) {
			holder = new CommentHolder(this);
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.authorView);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.dateView);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.messageView);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// A null entry leaves the row showing whatever text a previous binding put there.
		if (item != null) {
			String from = (String) item.get("author");
			String date = (String) item.get("dateline");
			String message = (String) item.get("message2");
			holder.authorView.setText(from);
			holder.dateView.setText(date);
			holder.messageView.setText(message);
		}

		return convertView;
	}

}
