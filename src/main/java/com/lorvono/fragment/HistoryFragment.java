/*
 * Builds a read-only list of strings from saved state. listRows matches each play-list id from the
 * preferences against the application's items to find a title. It then adds one line for each
 * cache file that exists and holds a data array, giving the entry count. Headers appear only
 * before non-empty sections, and one placeholder row is used when nothing is found. The rows are
 * set once in onActivityCreated and do not update while the page stays open.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 历史记录/本地缓存：显示应用已保存的内容，即播放列表（playListIds、isPlayingId）和缓存的列表文件。
 */
public class HistoryFragment extends Fragment {
	Context context;
	SharedPreferences prefs;
	SlidingMenu slidingMenu;
	private ListView listView;
	private View.OnClickListener clickListener = new TitleBarClickListener(this);

	// 缓存文件及其名称
	private static final String[] CACHE_FILES = { "news2.txt", "hangye.txt", "jinrong.txt", "luntan.txt" };
	/**
	 * Parallel to CACHE_FILES: the same index gives a file and its label, so both arrays must keep
	 * the same length and order.
	 */
	private static final int[] CACHE_NAMES = { R.string.cache_news, R.string.cache_hangye,
			R.string.cache_jinrong, R.string.qiyeluntan };

	/**
	 * The argument is not used.
	 */
	public static HistoryFragment newInstance(Context context) {
		HistoryFragment fragment = new HistoryFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_history, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		View rootView = getView();
		rootView.findViewById(R.id.menu_button).setOnClickListener(clickListener);
		rootView.findViewById(R.id.play_button).setOnClickListener(clickListener);
		listView = (ListView) rootView.findViewById(R.id.history_list);
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, listRows()));
	}

	private ArrayList<String> listRows() {
		ArrayList<String> rows = new ArrayList<String>();
		// 播放列表：标题取自应用中当前的列表，找不到时显示playId
		String playing = prefs.getString("isPlayingId", "");
		ArrayList items = ((Lorvono) context.getApplicationContext()).getItems();
		// An empty preference splits into one empty string, which the length check skips, as it
		// skips the gaps left by doubled commas; for example "12,,7" gives rows for 12 and 7.
		for (String playId : prefs.getString("playListIds", "").split(",")) {
			if (playId.length() == 0) {
				continue;
			}
			String title = playId;
			// If several items match, the last one with a non-null title wins; with no match the
			// id itself is shown.
			for (int i = 0; items != null && i < items.size(); i++) {
				HashMap item = (HashMap) items.get(i);
				if (playId.equals(item.get("playId")) && item.get("title") != null) {
					title = (String) item.get("title");
				}
			}
			// The play-list header goes in before the first real id, so a list made only of empty
			// ids gets no header.
			if (rows.size() == 0) {
				rows.add(getString(R.string.history_playlist));
			}
			rows.add(playId.equals(playing) ? getString(R.string.history_playing) + title : title);
		}
		// 本地缓存：已保存的列表文件及其条数
		boolean cacheHeader = false;
		for (int i = 0; i < CACHE_FILES.length; i++) {
			// The existence check uses the full path under getFilesDir, while readJsonFile is
			// given only the file name.
			if (!AppUtils.fileExists(context.getFilesDir() + "/" + CACHE_FILES[i])) {
				continue;
			}
			JSONObject json = AppUtils.readJsonFile(CACHE_FILES[i], context);
			if (json == null || json.optJSONArray("data") == null) {
				continue;
			}
			if (!cacheHeader) {
				rows.add(getString(R.string.history_cache));
				cacheHeader = true;
			}
			rows.add(getString(CACHE_NAMES[i]) + "：" + json.optJSONArray("data").length()
					+ getString(R.string.history_count));
		}
		if (rows.size() == 0) {
			rows.add(getString(R.string.history_empty));
		}
		return rows;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsHistory");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsHistory");
	}
}
