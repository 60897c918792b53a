/*
 * Shows a paged, pull-to-refresh list of training news for one of four categories, "7" to "10",
 * inside the sliding-menu activity. onActivityCreated binds the views, builds an empty list and
 * starts the first load. Every load goes through TrainingNewsLoadTask, which reads categoryId and
 * pageIndex from this fragment and merges what it parses back into items. Refresh and load-more
 * pulls are delayed two seconds on a shared Handler and then run TrainingNewsRefreshRunnable or
 * TrainingNewsLoadMoreRunnable. The click and scroll listeners, the task and the runnables all
 * read and write the package-private fields directly, so those fields are the state they share.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.NewsAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that owns the training news list and receives its pull-to-refresh and load-more
 * callbacks.
 */
public class TrainingNewsFragment extends Fragment implements
		PullRefreshListener {

	private FragmentActivity activity;
	private View rootView;
	NewsListView listView;

	SimpleDateFormat dateFormat;
	/**
	 * Sent to the server as catid. The constructor and the end of setupList both set it to "7",
	 * and the category buttons change it.
	 */
	String categoryId;
	/**
	 * parseNews sets this when a list response has an empty data array, and the load task clears
	 * it before each parse. While it is set, the task shows a toast instead of touching the list.
	 */
	boolean noMoreData;
	/**
	 * Set by the load-more runnable and cleared by the load task, so onLoadMore drops pulls while
	 * a load-more is in flight.
	 */
	boolean isLoadingMore;
	/**
	 * Replaced in setupList each time a view is set up, and used only to delay the pull runnables.
	 */
	private static Handler handler;

	/**
	 * Static, so one flag is shared by every instance; TrainingNewsLoadTask clears it when a load
	 * finishes, and onRefresh ignores pulls while it is set.
	 */
	public static boolean isRefreshing = false;

	// data
	SharedPreferences prefs;
	/**
	 * The load task uses this to save a LastRefreshTime_ entry for each category after a
	 * successful first page.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Set to the hosting activity; the click listener casts it to SlidingMainActivity.
	 */
	Context context;
	SlidingMenu slidingMenu;

	// paging
	ArrayList items;
	/**
	 * Static and replaced by TrainingNewsLoadTask after every successful load, so it always points at
	 * the latest adapter built for this list.
	 */
	public static NewsAdapter listAdapter;
	
	private ArrayList extraItems;// 额外项
	/**
	 * Zero-based page sent as pager. A value of 0 makes the next successful load replace items
	 * instead of appending to them.
	 */
	int pageIndex;

	View errorView;
	ImageView errorImage;
	ProgressBar progressBar;

	/**
	 * Saved by TrainingNewsScrollListener when scrolling stops and used to restore the position after
	 * a load-more.
	 */
	int firstVisiblePosition;
	int firstVisibleTop;

	/**
	 * Starts on category 7 with no load in progress and more data assumed.
	 */
	public TrainingNewsFragment() {
		categoryId = "7";
		noMoreData = false;
		isLoadingMore = false;
	}

	private AbsListView.OnScrollListener scrollListener = new TrainingNewsScrollListener(this);

	private View.OnClickListener clickListener = new TrainingNewsClickListener(this);

	public static TrainingNewsFragment newInstance(Context context) {

		TrainingNewsFragment f = new TrainingNewsFragment();
		return f;
	}

	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;// 标题
	private Button category7Button;
	private Button category8Button;
	private Button category9Button;
	private Button category10Button;
	
	
	/**
	 * Looks up the list, progress and error views and routes the four category buttons to the
	 * shared click listener. It needs rootView, so it can only run once onCreateView has returned.
	 */
	private void bindViews() {
		listView = (NewsListView) rootView.findViewById(R.id.newslist);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		errorImage = (ImageView) rootView.findViewById(R.id.img_error);
		errorView = (View) rootView.findViewById(R.id.layout_error);
		
		// category buttons
		category7Button = (Button) rootView.findViewById(R.id.category7);
		category8Button = (Button) rootView.findViewById(R.id.category8);
		category9Button = (Button) rootView.findViewById(R.id.category9);
		category10Button = (Button) rootView.findViewById(R.id.category10);
		
		category7Button.setOnClickListener(clickListener);
		category8Button.setOnClickListener(clickListener);
		category9Button.setOnClickListener(clickListener);
		category10Button.setOnClickListener(clickListener);
	}

	private void bindExtraViews() {
		menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		titleView = (TextView) rootView.findViewById(R.id.title_tv);
		titleView.setText(R.string.title_training_news);

		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);

	}

	/**
	 * Callers set categoryId and pageIndex before calling this, because the task reads both. When
	 * getNetworkType returns 0, no task runs; the error layout is shown instead, plus a toast if
	 * the fragment is attached.
	 */
	final void loadData() {
		if (AppUtils.getNetworkType(context) != 0) {
			new TrainingNewsLoadTask(this).execute(new Void[0]);
		} else {
			listView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			errorImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.network_failed),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Turns off sliding above the content while this list is shown, opens prefs, creates the item
	 * list and hooks this fragment up as the pull listener. It must run after bindViews because it
	 * configures listView and the error views.
	 */
	private void setupList() {
		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		prefs = activity.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		items = new ArrayList();
		extraItems = new ArrayList();

		listView.setPullLoadEnable(true);
		listView.setPullRefreshListener(this);
		listView.setOnScrollListener(scrollListener);

		// Minute-precision format for the stored last-refresh time.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		pageIndex = 0;
		handler = new Handler();

		listView.setOnItemClickListener(null);

		// Built with the list still empty; TrainingNewsLoadTask swaps in a new adapter once data
		// arrives.
		listAdapter = new NewsAdapter(context, categoryId, items,
				isLoadingMore,"peixun");
		listView.setAdapter(listAdapter);

		errorView.setOnClickListener(clickListener);
		errorImage.setOnClickListener(clickListener);
		// Makes sure the first load from onActivityCreated asks for category 7.
		categoryId = "7";// default category
	}

	/**
	 * Appends one map per element of data to the given list and returns that same list. Only
	 * errorcode 0 is parsed. Each map keeps aid, title, pic, dateline and promotion, and adds
	 * fixed page, type and nid values plus a playId and an html URL built from the aid; for
	 * example, aid 15 gives playId "news15". If any field is missing, the rest of the page is
	 * skipped, but maps already appended stay in the list.
	 */
	public ArrayList parseNews(String type, JSONObject root, ArrayList items) {

		try {
			int result = root.getInt("errorcode");
			if (result == 0) {
				JSONArray itemsJson = root.getJSONArray("data");
				if (itemsJson.length() > 0) {
					for (int i = 0; i < itemsJson.length(); i++) {
						int aid = itemsJson.getJSONObject(i).getInt("aid");
						String title = itemsJson.getJSONObject(i).getString(
								"title");
						String image = itemsJson.getJSONObject(i).getString(
								"pic");
						String date = itemsJson.getJSONObject(i).getString(
								"dateline");

						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("aid", aid);
						item.put("title", title);
						item.put("pic", image);
						item.put("dateline", date);
						item.put("promotion", itemsJson.getJSONObject(i).getInt("promotion"));
						item.put("page", "news");
						item.put("type", 0);
						item.put("playId", "news" + aid);
						item.put("nid", "0");
						item.put(
								"html",
								"http://portal.example/webservice.php?mod=portal&ac=content&aid="
										+ aid);
						items.add(item);
					}
				} else {
					// An empty page counts as the end of the list only for the "list" type.
					if (type.equals("list")) {
						noMoreData = true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}
		return items;
	}

	/**
	 * Runs the refresh two seconds later; pulls that arrive while isRefreshing is set are dropped.
	 */
	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			handler.postDelayed(new TrainingNewsRefreshRunnable(this), 2000);
		}
	}

	/**
	 * Runs the load-more two seconds later unless one is already in flight.
	 */
	@Override
	public void onLoadMore() {
		if (!isLoadingMore) {
			handler.postDelayed(new TrainingNewsLoadMoreRunnable(this), 2000);
		}
	}

	/**
	 * The order matters: views must be bound before setupList configures them, and setupList must
	 * create prefs, the handler and items before loadData starts a task that uses them.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		context = this.getActivity();
		rootView = this.getView();

		bindViews();
		bindExtraViews();
		setupList();
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching, so the fragment manager adds the view itself.
		return inflater.inflate(R.layout.news_fragment_training_list, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Ends the analytics page that onResume started.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserCenterPeiXun");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterPeiXun");
	}

}
