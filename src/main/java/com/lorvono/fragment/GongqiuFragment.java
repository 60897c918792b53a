/*
 * Shows the industry ("hangye") categories in a three-column grid, with header buttons that open
 * the shared sliding menus. On first launch, when "isFirst" is unset or true, loadCategories runs
 * GongqiuLoadTask, which uses parseCategories to turn the server reply into grid rows and to add
 * each fid to the stored "hangye" string set. Later launches read the cached hangye.txt, and
 * filterCategories keeps only the entries whose fid is in that set. Preferences, the editor, the
 * category list and the adapter are shared with the listener and task classes through
 * package-visible fields.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.CategoryAdapter;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongqiuFragment extends Fragment {
	private boolean isFirstLaunch;
	private TextView titleView;
	private FragmentActivity activity;
	CategoryAdapter adapter;
	GridView gridView;
	ImageView refreshButton;
	/**
	 * Static, so other classes can reach the header views; each bindViews points them at the views
	 * of the newest fragment.
	 */
	public static ImageView menuButton, toggleButton, playButton;
	ProgressBar progressBar;
	View errorView;
	public static View touchOverlay;
	private View rootView;
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ArrayList categories;

	SlidingMenu slidingMenu;
	private View.OnClickListener clickListener = new GongqiuClickListener(
			this);

	public static GongqiuFragment newInstance(Context context) {
		GongqiuFragment myFragment = new GongqiuFragment();

		return myFragment;
	}

	private void bindViews() {
		menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
		toggleButton = (ImageView) rootView
				.findViewById(R.id.category_toggle_menu);
		touchOverlay = rootView.findViewById(R.id.touchOverlay);
		playButton = (ImageView) rootView
				.findViewById(R.id.category_toggle_play);
		titleView = (TextView) rootView.findViewById(R.id.header_title);
		titleView.setText(R.string.gongqiu);

		slidingMenu = ((Lorvono) (context.getApplicationContext()))
				.getSlidingMenu();
		menuButton.setOnClickListener(clickListener);
		toggleButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);

		// Touching the overlay switches the menu to LEFT_RIGHT mode (see GongqiuTouchListener).
		touchOverlay.setOnTouchListener(new GongqiuTouchListener(this));

	}

	final void loadCategories() {
		// Network type 0 is taken as offline: the grid and spinner are hidden, the error view and
		// refresh button shown, and a toast given if attached; otherwise the load task starts.
		if (AppUtils.getNetworkType(context) == 0) {
			gridView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			if (isAdded()) {
				Toast.makeText(context, getString(R.string.weilianjie),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			new GongqiuLoadTask(this).execute();
		}
	}

	/**
	 * Adds rows to the list passed in and returns it. A non-zero "errorcode" returns the list
	 * unchanged, and a JSON error stops the loop with the rows added so far.
	 */
	public ArrayList parseCategories(JSONObject jsonObject,
			ArrayList categoriesList) {
		JSONArray jsonArray;
		try {
			if (jsonObject.getInt("errorcode") != 0) {
				return categoriesList;
			} else {
				jsonArray = jsonObject.getJSONArray("data");
				// The set starts from the stored value, so new fids are added to it: stored {"3"}
				// plus reply fids 3 and 5 gives {"3","5"}.
				Set set = AppUtils.getStringSetPref(prefs, "hangye", new HashSet());
				if (jsonArray.length() > 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						int fid = jsonArray.getJSONObject(i).getInt("fid");
						String name = jsonArray.getJSONObject(i).getString(
								"name");
						String icon = jsonArray.getJSONObject(i).getString(
								"icon");
						// Each row maps "fid" to an Integer and "name" and "icon" to Strings, the
						// shape filterCategories also builds.
						HashMap hashMap = new HashMap<String, Object>();
						hashMap.put("fid", fid);
						hashMap.put("name", name);
						hashMap.put("icon", icon);
						categoriesList.add(hashMap);
						set.add(fid + "");
					}
					// Only staged on the editor; it is persisted when GongqiuLoadTask later
					// commits the editor.
					AppUtils.putStringSetPref(prefsEditor, "hangye", set);
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}
		return categoriesList;
	}

	public void toggleLeftMenu() {
		// Before opening, mode RIGHT is switched to LEFT_RIGHT; the same pattern with mode LEFT
		// appears in toggleRightMenu.
		if (slidingMenu.getMode() == SlidingMenu.RIGHT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		// showMenu opens the primary (left) menu; toggleRightMenu uses showSecondaryMenu.
		slidingMenu.showMenu();
	}

	// Keeps only the categories whose fid is stored in the preferences
	public ArrayList filterCategories(JSONObject jsonObject,
			ArrayList categoriesList) {
		JSONArray jsonArray;
		try {
			if (jsonObject.getInt("errorcode") != 0) {
				return categoriesList;
			} else {
				jsonArray = jsonObject.getJSONArray("data");
				Set set = AppUtils.getStringSetPref(prefs, "hangye", new HashSet());
				if (jsonArray.length() > 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						int fid = jsonArray.getJSONObject(i).getInt("fid");
						String name = jsonArray.getJSONObject(i).getString(
								"name");
						String icon = jsonArray.getJSONObject(i).getString(
								"icon");
						HashMap hashMap = new HashMap<String, Object>();

						// Fids are compared as strings because parseCategories stored them that
						// way: set {"3","5"} with reply fids 3, 4, 5 keeps 3 and 5.
						if (set.contains(fid + "")) {
							hashMap.put("fid", fid);
							hashMap.put("name", name);
							hashMap.put("icon", icon);
							categoriesList.add(hashMap);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}
		return categoriesList;
	}

	public void toggleRightMenu() {
		if (slidingMenu.getMode() == SlidingMenu.LEFT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		slidingMenu.showSecondaryMenu();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();

		gridView = (GridView) rootView.findViewById(R.id.categories_grid);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.categories_progressbar);
		refreshButton = (ImageView) rootView
				.findViewById(R.id.categories_refresh);
		errorView = rootView.findViewById(R.id.categories_error);

		bindViews();

		prefs = activity.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		int screenWidth = (int) AppUtils.getScreenWidth(activity);
		int padding = AppUtils.dipToPx(context, 20.0F);

		// The grid gets a third of the screen width minus padding: a 1080 px screen with 60 px
		// padding gives (1080 - 60) / 3 = 340 px per column.
		int columnWidth = (screenWidth - padding) / 3;
		gridView.setColumnWidth(columnWidth);
		gridView.setVerticalScrollBarEnabled(false);

		// The grid gets an empty adapter first, so it has one before any data arrives.
		categories = new ArrayList();
		adapter = new CategoryAdapter("hangye", context, categories);
		gridView.setAdapter(adapter);

		errorView.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);

		// The first launch loads from the server, later ones use the cached file
		isFirstLaunch = prefs.getBoolean("isFirst", true);
		if (isFirstLaunch) {
			loadCategories();
		} else if (AppUtils.fileExists(context.getFilesDir() + "/" + "hangye" + ".txt")) {
			JSONObject jsonObject = AppUtils
					.readJsonFile("hangye.txt", context);
			// filterCategories appends into the existing list, and a new adapter is set so the
			// grid shows the rows.
			categories = filterCategories(jsonObject, this.categories);
			adapter = new CategoryAdapter("hangye", context, categories);
			gridView.setAdapter(adapter);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gongqiu, container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GongqiuFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GongqiuFragment");
	}

}
