/*
 * Shows the list of industries (forums) for supply-and-demand posts. onActivityCreated binds the
 * views, creates an empty CheckableListAdapter, then loads. With a network connection it starts
 * IndustryNavLoadTask, which parses the reply with parseNavList and swaps in a new adapter.
 * Without one it shows the error view and a toast. IndustryClickListener and the load task reach
 * into the package-private fields directly.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.lorvono.adapter.CheckableListAdapter;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryFragment extends Fragment{
	private FragmentActivity activity;
	ListView listView;
	ArrayList items;
	CheckableListAdapter adapter;
	Context context;
	ImageView errorImage;
	View emptyView;
	ProgressBar progressBar;
	SlidingMenu slidingMenu;
	private View rootView;	
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	/**
	 * Takes no arguments and stores none; the navigation request the load task sends has fixed
	 * parameters.
	 */
	public static IndustryFragment newInstance(Context context) {
		IndustryFragment fragment = new IndustryFragment();
		return fragment;
	}
	
	private void bindViews() {

		listView = (ListView) rootView
				.findViewById(R.id.categories_list);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		errorImage = (ImageView) rootView.findViewById(R.id.error_image);
		emptyView = rootView.findViewById(R.id.loading_layout);


	}
	/**
	 * Gives the list an empty adapter at once, so the list has one before the load finishes.
	 * IndustryNavLoadTask later replaces both items and adapter.
	 */
	private void initData() {
		items = new ArrayList();
		adapter = new CheckableListAdapter(context, items);
		listView.setAdapter(adapter);
		
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		// Sets TOUCHMODE_NONE on the shared sliding menu while this screen is open; the back
		// button switches it to TOUCHMODE_FULLSCREEN.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	private void bindPlayControls() {
		menuButton = (ImageView) rootView.findViewById(R.id.play_controls_back);
		playButton = (ImageView) rootView.findViewById(R.id.play_controls_play);
		titleView = (TextView) rootView.findViewById(R.id.play_controls_title);

		titleView.setText(R.string.gongqiu_hangye);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);

	}
	/**
	 * Network type 0 means no connection. In that case the list is hidden and the error image is
	 * shown, but no tap handler is attached to retry.
	 */
	private void loadNav() {
		int netType = AppUtils.getNetworkType(context);
		if (netType != 0) {
			IndustryNavLoadTask categoryLoadTask = new IndustryNavLoadTask(this);
			categoryLoadTask.execute(new Void[0]);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			errorImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			if (isAdded())
				Toast.makeText(context, getString(R.string.error_check_connection),
						Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Appends one map with fid and name for each element of "data" and returns the list passed in.
	 * For example, {"errorcode":0,"data":[{"fid":3,"name":"A"}]} adds {fid=3, name=A}. A non-zero
	 * errorcode or an empty array returns the list unchanged, without a toast.
	 */
	public ArrayList parseNavList(JSONObject jsonObj, ArrayList categories) {
		try {
			int errorcode = jsonObj.getInt("errorcode");
			if (errorcode == 0) {
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				if (jsonArray.length() > 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						int fid = jsonArray.getJSONObject(i).getInt("fid");
						String name = jsonArray.getJSONObject(i).getString("name");
						HashMap category = new HashMap();
						category.put("fid", fid);
						category.put("name", name);
						categories.add(category);
					}

				}
			}
		} catch (Exception ex) {
			Log.e("Exception", ex.getMessage().toString());
		}
		return categories;
	}
	/**
	 * bindViews must come before initData, which sets the adapter on listView, and before
	 * bindPlayControls; loadNav runs last.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = getActivity();
		rootView = getView();

		bindViews();
		initData();
		bindPlayControls();
		loadNav();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.category_activity, container,
				false);

		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GongQiuHangYeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GongQiuHangYeFragment");
	}


	private View.OnClickListener clickListener = new IndustryClickListener(this);
	
}
