/*
 * Lists messages, each a HashMap with dateline and message, as message_item_view rows and attaches
 * a MessageClickListener that carries the whole map. That listener reads the category string to
 * choose the detail screen. It also stores the map on the context's application object and casts
 * the context to SlidingMainActivity. Rows are reused through the MessageItemHolder kept in their
 * tag.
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

public class MessageAdapter extends BaseAdapter {

	Context context;
	public MessageItemHolder holder;
	String category;
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	
	public MessageAdapter(Context context, ArrayList items, String category) {
		this.context = context;
		this.items = items;
		this.category = category;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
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
		if (convertView == null) {
			holder = new MessageItemHolder(this);
			convertView = inflater.inflate(R.layout.message_item_view, null);
			holder.date = (TextView) convertView.findViewById(R.id.message_item_date);
			holder.message = (TextView) convertView.findViewById(R.id.comment_message);
			holder.badge = (TextView) convertView.findViewById(R.id.message_item_badge);
			holder.row = convertView.findViewById(R.id.category_card_cell);
			convertView.setTag(holder);
		} else {
			holder = (MessageItemHolder) convertView.getTag();
		}
		HashMap message = (HashMap) getItem(pos);
		if (message != null) {
			String dateStr = (String) message.get("dateline");
			String text = (String) message.get("message");
			holder.date.setText(dateStr);
			holder.message.setText(text);
			// The badge is hidden on every bind, so no row ever shows it.
			holder.badge.setVisibility(View.GONE);
			// The listener is replaced on each bind, so a recycled row opens the message it
			// currently displays.
			holder.row.setOnClickListener(new MessageClickListener(this, message));
		}
		return convertView;
	}
}
