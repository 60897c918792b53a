/*
 * Shows program entries as item_playlist rows, each with a title and a line of view and comment
 * counts, and opens a detail screen on tap. A tap reaches openPlaylist through
 * PlaylistClickListener. openPlaylist writes every entry's "playId" to preferences, then hands the
 * whole list, the tapped map and its "aid" (as the keyword) to the Lorvono application with
 * category "ting". Last, it calls showNewsDetail(true) on the hosting SlidingMainActivity, so all
 * application state is set before that call.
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
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgramListAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	PlaylistHolder holder;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	public ProgramListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		init();
	}

	private void init() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The same "com.shoujibao" file the news and finance adapters open, so the "playListIds"
		// written here lands in that shared file.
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
	 * item must hold an Integer "aid" and a String "nid", or the unboxing or the equals call
	 * throws; by then savePlaylistIds has already rewritten "playListIds".
	 */
	final void openPlaylist(HashMap item) {
		savePlaylistIds();
		Lorvono app = (Lorvono) context.getApplicationContext();
		app.setItems(items);
		int aid = (Integer) item.get("aid");
		app.setCategoryMap(item);
		String nid = (String) item.get("nid");
		if (nid.equals("1")) {
			app.setDetailMap(item);
		}
		app.setCategory("ting");
		// Concatenating with "" gives the decimal string of aid; for example, 42 becomes "42".
		app.setKeyword(aid + "");
		((SlidingMainActivity) context).showNewsDetail(true);
	}

	// stores the playIds of all items as a comma-separated list
	private void savePlaylistIds() {
		// The key is cleared and committed before the loop, so if reading an entry throws midway,
		// the stored value stays empty rather than stale.
		prefsEditor.putString("playListIds", "");
		prefsEditor.commit();
		int size = items.size();
		HashMap map = null;
		String ids = "";
		for (int i = 0; i < size; i++) {
			map = (HashMap) items.get(i);
			String playId = (String) map.get("playId");
			// For example, playIds "p1" and "p2" build "p1,p2,", keeping a trailing comma after
			// the last id.
			ids = ids + playId + ",";
		}
		prefsEditor.putString("playListIds", ids);
		// commit writes synchronously, so the list is saved before openPlaylist goes on to set the
		// application state.
		prefsEditor.commit();
	}

	public int getCount() {
		int count = 0;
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
		// As in NewsAdapter, a convert view without a tag is replaced by a freshly inflated row.
		if (convertView == null || convertView.getTag() == null) {
			holder = new PlaylistHolder(this);
			convertView = inflater.inflate(R.layout.item_playlist, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.titleView);
			holder.viewCountView = (TextView) convertView
					.findViewById(R.id.messageView);
			holder.container = convertView.findViewById(R.id.container);
			convertView.setTag(holder);
		} else {
			holder = (PlaylistHolder) convertView.getTag();
		}
		HashMap n = (HashMap) getItem(position);
		if (n != null) {
			int aid = (Integer) n.get("aid");
			String title = (String) n.get("title");
			String viewnum = (String) n.get("viewnum");
			String commentnum = (String) n.get("commentnum");

			// Only the parts present are joined. For example, viewnum "12" and commentnum "3" give
			// the view_count label, "12", two spaces, then the comment_count label and "3". If
			// both are empty, the text is blank.
			String vn = "";
			if (!AppUtils.isEmptyString(viewnum)) {
				vn += context.getString(R.string.view_count) + viewnum + "  ";
			}
			if (!AppUtils.isEmptyString(commentnum)) {
				vn += context.getString(R.string.comment_count) + commentnum;
			}

			holder.viewCountView.setText(vn);
			holder.titleView.setText(title);
			// Rebound on every call, so a recycled row opens the entry it currently shows.
			holder.container
					.setOnClickListener(new PlaylistClickListener(this, n));
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
