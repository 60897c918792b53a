/*
 * Adapts topic maps into card rows whose text and click target depend on the category given to the
 * constructor. getView shows subject and dateline in every row, adds the reply count only for
 * luntan, and hides the message view otherwise. A click calls openItem, which casts the context to
 * SlidingMainActivity and opens a goods detail, a forum thread or a finance detail.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicListAdapter extends BaseAdapter {

	private ArrayList topics = new ArrayList();
	private String category;
	private Context context;
	private LayoutInflater inflater;
	private TopicHolder holder;

	public TopicListAdapter(Context ctxt, ArrayList list, String cat) {
		this.context = ctxt;
		this.topics = list;
		this.category = cat;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.topics.size();
	}

	@Override
	public Object getItem(int position) {
		return this.topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new TopicHolder(this);
			convertView = inflater.inflate(R.layout.topic_view, null);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.card_author);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.card_date);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.card_message);
			holder.container = convertView
					.findViewById(R.id.card_text_container);
			convertView.setTag(holder);
		} else {
			holder = (TopicHolder) convertView.getTag();
		}

		// Each item must be a HashMap with a non-null Integer tid and String subject, dateline and
		// replies, or the casts below throw.
		HashMap map = (HashMap) this.getItem(position);

		if (map != null) {

			int id = (Integer) map.get("tid");
			String author = (String) map.get("subject");
			String date = (String) map.get("dateline");
			String message = (String) map.get("replies");
			

			// different view binding for cell
			if(category.equals("luntan")){
				holder.authorView.setText(author);
				holder.dateView.setText(date);
				holder.messageView.setText(message + context.getString(R.string.home_topic_reply));
			}else{
				holder.messageView.setVisibility(View.GONE);
			}

			holder.authorView.setText(author);
			holder.dateView.setText(date);

			// The listener captures this row's id and map; each rebind of a recycled row replaces
			// it.
			holder.container.setOnClickListener(new IndexedClickListener(id,
					map));

		}

		return convertView;
	}

	class IndexedClickListener implements View.OnClickListener {

		private final int id;
		private final HashMap map;

		public IndexedClickListener(int id, HashMap map) {
			this.id = id;
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			openItem(id, map);
		}

	}

	@SuppressWarnings("unchecked")
	final void openItem(int id, HashMap map) {
		Lorvono gApp = (Lorvono) context.getApplicationContext();
		if (category.equals("shangpin")) {
			// open main activity
			SlidingMainActivity act = (SlidingMainActivity) context;
			act.showGoodsDetails(id, "");
			return;
		} else if (category.equals("fabu") || category.equals("pinglun")) {
			gApp.setCategoryMap(map);
			SlidingMainActivity act = (SlidingMainActivity) context;
			act.showForumThread(category);
			return;
		} else if (category.equals("luntan")) {
			gApp.setCategoryMap(map);
			SlidingMainActivity act = (SlidingMainActivity) context;
			act.showForumThread(category);
			return;
		} else if (category.equals("jinrong")) {
			gApp.setCategoryMap(map);
			SlidingMainActivity act = (SlidingMainActivity) context;
			act.showMyFinanceDetail(id, "");
			return;
		}
	}
}
