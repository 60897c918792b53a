/*
 * Lets the user choose forum boards. onActivityCreated wires the title bar buttons to
 * TitleBarClickListener, stops swipes from opening the sliding menu and starts ForumNavLoadTask,
 * which fills items through parseForums and then builds the adapter. Without a network it hides
 * the list and shows the empty icon with a toast. Page start and end are reported to MobclickAgent
 * in onResume and onPause.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.ForumListAdapter;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择关注的企业论坛版块（forum/nav&gid=44）；选中的fid由ForumListAdapter存入"luntan"，LuntanFragment只显示这些版块。
 */
public class ForumNavFragment extends Fragment {
	Context context;
	private View rootView;
	ListView listView;
	ForumListAdapter adapter;
	/**
	 * Boards from parseForums, one HashMap per board with fid and name; ForumNavLoadTask appends
	 * to this list, so it must exist before the task runs.
	 */
	ArrayList items;
	View emptyView;
	ImageView emptyIcon;
	ProgressBar progressBar;
	SlidingMenu slidingMenu;
	SharedPreferences prefs;
	private ImageView menuButton, playButton;
	private TextView titleView;
	private View.OnClickListener clickListener = new TitleBarClickListener(this);

	/**
	 * Neither argument is used.
	 */
	public static ForumNavFragment newInstance(int sectionNumber, Context context) {
		ForumNavFragment fragment = new ForumNavFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the finance industry layout; the ids looked up below come from it.
		return inflater.inflate(R.layout.fragment_finance_industry, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		rootView = getView();
		listView = (ListView) rootView.findViewById(R.id.subcategories);
		progressBar = (ProgressBar) rootView.findViewById(R.id.list_progress);
		emptyIcon = (ImageView) rootView.findViewById(R.id.list_empty_icon);
		emptyView = rootView.findViewById(R.id.list_empty_container);
		menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		titleView = (TextView) rootView.findViewById(R.id.category_title);
		titleView.setText(R.string.luntan_bankuai);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		items = new ArrayList();
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		// Swipes on the content do not open the sliding menu while this page is shown.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);

		if (AppUtils.getNetworkType(context) != 0) {
			new ForumNavLoadTask(this).execute();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.toast_network_not_available), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/* 解析论坛版块列表 */
	public ArrayList parseForums(JSONObject json, ArrayList items) {
		// Entries are appended to the given list, and that same list is returned. A non-zero
		// errorcode adds nothing; if an entry lacks fid or name, the exception ends the loop, so
		// earlier entries stay and later ones are dropped.
		try {
			if (json.getInt("errorcode") == 0) {
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("fid", data.getJSONObject(i).getInt("fid"));
					map.put("name", data.getJSONObject(i).getString("name"));
					items.add(map);
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e + "");
		}
		return items;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LunTanNavFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LunTanNavFragment");
	}
}
