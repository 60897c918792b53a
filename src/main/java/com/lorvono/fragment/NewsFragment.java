/*
 * Shows a pull-to-refresh news list for one category, with header buttons that open the side menus
 * or the player. onActivityCreated binds the views and then calls loadData. loadData either starts
 * a LoadNewsTask or shows the offline error. Pull refresh and load-more post delayed runnables
 * that set refreshing or loadingMore and the page number, then reload. parseNews turns each JSON
 * response into maps of strings and ids. Several fields are static, so all instances share them
 * and a later instance overwrites them.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.AudioNewsAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements PullRefreshListener {

	private View contentView;

	private FragmentActivity activity;

	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private SimpleDateFormat dateFormat;

	NewsListView listView;
	ProgressBar progressBar;
	View errorView;
	ImageView retryButton;
	/**
	 * Replaced by LoadNewsTask after each non-empty result and shared by every NewsFragment.
	 */
	public static AudioNewsAdapter listAdapter;

	SlidingMenu slidingMenu;

	public static ImageView leftButton;

	public static ImageView rightButton;

	static Context appContext;

	/**
	 * Set by NewsPageRefreshRunnable and cleared by LoadNewsTask; while true, parseNews overwrites
	 * rows in place instead of appending.
	 */
	public static boolean refreshing = false;
	
	/**
	 * Defaults to 42 unless newInstance supplies another id; it selects the category in both
	 * requests and the refresh-time key.
	 */
	int categoryId = 42;

	ArrayList newsList;
	ArrayList topList;
	/**
	 * Recorded by NewsPageScrollListener when scrolling stops and used to restore the position
	 * after a load-more.
	 */
	int firstVisiblePos;
	int firstVisibleTop;
	boolean loadingMore = false;

	/**
	 * Starts at 0; load-more increments it and refresh resets it to 0.
	 */
	int pageNumber = 0;
	/**
	 * Set by parseNews when a news response has an empty data array, which makes LoadNewsTask show
	 * the no-more-data toast instead of rebuilding the adapter.
	 */
	boolean listEmpty = false;

	/**
	 * Only categoryId belongs to the instance; the context goes into the static field shared with
	 * the listeners and the task.
	 */
	public static NewsFragment newInstance(int categoryId, Context context) {
		NewsFragment fragment = new NewsFragment();
		fragment.categoryId = categoryId;
		appContext = context;

		return fragment;
	}

	final void loadData() {
		// Any network type other than 0 starts a request; 0 leads to the error view and retry
		// button, plus a toast if the fragment is attached.
		if (AppUtils.getNetworkType(appContext) != 0) {
			new LoadNewsTask(this).execute();
		} else {
			listView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded()) {
				Toast.makeText(appContext, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Must run after contentView is set, because every lookup goes through it; the header views
	 * and listeners are bound here.
	 */
	private void initViews() {
		leftButton = (ImageView) contentView.findViewById(R.id.leftButton);
		rightButton = (ImageView) contentView.findViewById(R.id.rightButton);
		touchOverlay = contentView.findViewById(R.id.touchOverlay);
		playButton = (ImageView) contentView.findViewById(R.id.playButton);
		titleView = (TextView) contentView.findViewById(R.id.titleView);

		// The application context must be a Lorvono, which holds the shared sliding menu.
		slidingMenu = ((Lorvono) appContext.getApplicationContext())
				.getSlidingMenu();

		titleView.setText(getString(R.string.zixun));

		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);

		// Any touch on the overlay switches the menu to both sides; see NewsTouchListener.
		touchOverlay.setOnTouchListener(new NewsTouchListener(this));

	}

	private TextView titleView;

	private View.OnClickListener clickListener = new NewsPageClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new NewsPageScrollListener(this);

	/**
	 * Static, and created in onActivityCreated; refresh and load-more post to it, so they need an
	 * instance that has been set up.
	 */
	private static Handler handler;
	public static View touchOverlay;
	public static ImageView playButton;

	/**
	 * Returns the list it was given, appending one map per array element. While refreshing with a
	 * non-empty list, element i replaces row i. For example, 5 rows and 3 results replace rows 0
	 * to 2 and keep rows 3 and 4. A nonzero errorcode leaves the list unchanged. An empty array
	 * sets listEmpty for the "list" type only. An exception is logged and returns whatever rows
	 * were added before it.
	 */
	public ArrayList parseNews(String type, final JSONObject resultJson,
			ArrayList list) {
		try {
			int errorCode = resultJson.getInt("errorcode");
			if (errorCode == 0) {
				JSONArray newsArray = resultJson.getJSONArray("data");
				if (newsArray.length() > 0) {

					for (int i = 0; i < newsArray.length(); i++) {
						int aid = newsArray.getJSONObject(i).getInt("aid");
						String title = newsArray.getJSONObject(i).getString(
								"title");
						String ismp3 = newsArray.getJSONObject(i).getString(
								"ismp3");
						String pic = newsArray.getJSONObject(i).getString("pic");
						String viewnum = newsArray.getJSONObject(i).getString(
								"viewnum");
						String commentnum = newsArray.getJSONObject(i)
								.getString("commentnum");
						String username = newsArray.getJSONObject(i).getString(
								"username");
						String dateline = newsArray.getJSONObject(i).getString(
								"dateline");

						HashMap map = new HashMap();
						map.put("aid", aid);
						map.put("title", title);
						map.put("ismp3", ismp3);
						map.put("pic", pic);
						map.put("viewnum", viewnum);
						map.put("commentnum", commentnum);
						map.put("username", username);
						map.put("dateline", dateline);
						
						// The remaining keys are fixed for every news row, except playId and the
						// article link, which are both built from aid.
						map.put("page", "news");
						map.put("type", 0);
						map.put("playId",  "news" + aid);
						map.put("nid",  "1");
						map.put("typeid",  "42");
						map.put("html",  "http://demo.portal.example/webservice.php?mod=portal&ac=viewportal&aid=" + aid);

						if (refreshing && list.size() > 0) {
							
							// Removes and re-inserts at the same index; when i is past the end,
							// the map is simply added at index i, which is the end of the list.
							if (i < list.size()) {
								list.remove(i);
							}

							list.add(i, map);
							
						} else {
							list.add(map);
						}
					}
				} else {
					if (type.equals("list")) {
						listEmpty = true;
					}
					return list;
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());

		}
		return list;
	}

	/**
	 * Waits 2000 ms before refreshing, and a pull made while a refresh is still running is
	 * ignored.
	 */
	@Override
	public void onRefresh() {

		if (!refreshing) {
			handler.postDelayed(new NewsPageRefreshRunnable(this), 2000);
		}

	}

	/**
	 * Same 2000 ms delay for loading more, ignored while a load-more is already running.
	 */
	@Override
	public void onLoadMore() {

		if (!loadingMore) {
			handler.postDelayed(new NewsPageLoadMoreRunnable(this), 2000);
		}
	}

	public void openLeftMenu() {
		// If only the right menu is enabled, both sides and full-screen swiping are enabled first,
		// so the left menu can open.
		if (slidingMenu.getMode() == SlidingMenu.RIGHT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}

		slidingMenu.showMenu();

	}

	public void openRightMenu() {

		// Mirrors openLeftMenu: a left-only menu is widened to both sides before the secondary
		// menu is shown.
		if (slidingMenu.getMode() == SlidingMenu.LEFT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}

		slidingMenu.showSecondaryMenu();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("ItemFragment" + categoryId, "===========onActivityCreated==============");

		activity = getActivity();
		contentView = getView();

		initViews();

		listView = (NewsListView) contentView
				.findViewById(R.id.listView_news);

		progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
		retryButton = (ImageView) contentView.findViewById(R.id.retry_button);
		errorView = contentView.findViewById(R.id.error_view);

		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Fresh lists on each setup, so the task copies start empty and the first load appends.
		newsList = new ArrayList();
		topList = new ArrayList();
		listView.setPullRefreshEnable(true);
		listView.setPullRefreshListener(this);
		listView.setOnScrollListener(scrollListener);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Created on the UI thread here, so the posted runnables touch the views on that thread.
		handler = new Handler();

		listView.setOnItemClickListener(null);

		errorView.setOnClickListener(clickListener);
		retryButton.setOnClickListener(clickListener);

		// Runs last, after the list, progress and error views the task uses have all been found.
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("ItemFragment" + categoryId,
				"===========onCreateView==============");
		return inflater.inflate(R.layout.fragment_news, container, false);
	}



	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page timing started in onResume, using the same page name.
		MobclickAgent.onPageEnd("ZixunFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ZixunFragment");
	}

}
