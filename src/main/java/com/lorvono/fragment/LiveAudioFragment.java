/*
 * Shows the list of live channels and is the base class of LiveVideoFragment, which changes only
 * getType, getTitle and createAdapter. onActivityCreated looks up the views, hooks every button
 * and the error view to ChannelListClickListener, then calls loadData. loadData runs
 * ChannelListTask or, with no network, shows the error view with its retry button. ChannelListTask
 * calls parseChannels and createAdapter and sets these package-visible fields directly.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.LiveAdapter;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音频直播频道列表（mod=zhibo&ac=audio）；点击频道进入LiveItemFragment的频道标签页。
 * LiveVideoFragment是视频直播的同一页面。
 */
public class LiveAudioFragment extends Fragment {
	Context context;
	private View rootView;
	ListView listView;
	View errorView;
	ImageView retryButton;
	ProgressBar progressBar;
	/**
	 * Replaced by ChannelListTask on each successful load and read by createAdapter; it is null
	 * until the first success.
	 */
	ArrayList items;
	SharedPreferences prefs;
	SlidingMenu slidingMenu;
	private ImageView leftButton, rightButton, playButton;
	private TextView titleView;
	private View.OnClickListener clickListener = new ChannelListClickListener(this);

	public static LiveAudioFragment newInstance(int section, Context context) {
		LiveAudioFragment fragment = new LiveAudioFragment();
		return fragment;
	}

	// 直播类型、标题和列表适配器
	String getType() {
		// Sent as the ac parameter of the channel request.
		return "audio";
	}

	int getTitle() {
		return R.string.yinpinzhibo;
	}

	BaseAdapter createAdapter() {
		// Built from the current items on each call, so every successful reload gives the list a
		// new adapter.
		return new LiveAdapter(context, items);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_zhibo_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		rootView = getView();
		leftButton = (ImageView) rootView.findViewById(R.id.left_button);
		rightButton = (ImageView) rootView.findViewById(R.id.right_button);
		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		titleView = (TextView) rootView.findViewById(R.id.title);
		listView = (ListView) rootView.findViewById(R.id.zhibo_list);
		errorView = rootView.findViewById(R.id.error_view);
		retryButton = (ImageView) rootView.findViewById(R.id.retry_button);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		titleView.setText(getTitle());
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		errorView.setOnClickListener(clickListener);
		retryButton.setOnClickListener(clickListener);
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		// Loading starts each time the activity is created for this view; retries come through the
		// click listener.
		loadData();
	}

	/**
	 * Being final, subclasses cannot override it; retry clicks call it again after a failure.
	 */
	final void loadData() {
		if (AppUtils.getNetworkType(context) != 0) {
			new ChannelListTask(this).execute();
		} else {
			listView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/* 解析频道列表：fid、name、icon、ismp3（直播流地址） */
	public ArrayList parseChannels(JSONObject json, ArrayList items) {
		// Appends to and returns the given list. A non-zero errorcode adds nothing, and a missing
		// field ends the loop early through the catch, keeping the entries before it.
		try {
			if (json.getInt("errorcode") == 0) {
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject channel = data.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("fid", channel.getInt("fid"));
					map.put("name", channel.getString("name"));
					map.put("icon", channel.getString("icon"));
					map.put("ismp3", channel.getString("ismp3"));
					items.add(map);
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e + "");
		}
		return items;
	}

	public void openMenu() {
		// If only the right menu is enabled, both sides are turned on and full-screen swiping is
		// restored before the left menu is shown; otherwise the mode stays as it is.
		if (slidingMenu.getMode() == SlidingMenu.RIGHT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		slidingMenu.showMenu();
	}

	public void closeMenu() {
		// Mirrors openMenu for the secondary menu: a left-only menu is widened to both sides
		// first.
		if (slidingMenu.getMode() == SlidingMenu.LEFT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		slidingMenu.showSecondaryMenu();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ZhiBoFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ZhiBoFragment");
	}
}
