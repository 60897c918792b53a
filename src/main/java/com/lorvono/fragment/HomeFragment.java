/*
 * Home news screen: a pull-to-refresh news list for the chosen category, above a top-stories
 * gallery with a row of indicator dots. onActivityCreated binds the views and sets up the
 * preferences and lists. It then fills the list from a cached file or from HomeNewsTask, and
 * starts TopNewsTask for the gallery. The helper classes in this package read and write its
 * package-private fields directly: categoryId and page drive each list request, newsList and
 * topList hold parsed items as maps, and topCount with currentTopIndex drive the dots.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.NewsAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsGallery;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the pull-to-refresh and load-more callbacks from its NewsListView once initData
 * registers it.
 */
public class HomeFragment extends Fragment implements PullRefreshListener {

	Context context;
	SharedPreferences.Editor prefsEditor;
	SlidingMenu slidingMenu;
	private TextView titleTextView;
	private View rootView;
	private FragmentActivity activity;
	/**
	 * Each instance's own title-bar views.
	 */
	public ImageView leftIcon;
	public ImageView rightIcon;
	public ImageView playIcon;
	private static Handler delayHandler;
	SimpleDateFormat dateFormat;
	private AbsListView.OnScrollListener scrollListener = new HomeScrollListener(this);
	private AdapterView.OnItemSelectedListener itemSelectedListener = new GalleryItemSelectedListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);

	/**
	 * The no-argument Handler binds to the looper of whichever thread constructs the fragment, so
	 * gallery-click messages are handled there.
	 */
	Handler clickHandler = new NewsItemHandler(this);
	private View.OnClickListener clickListener = new HomeClickListener(this);
	TopIndicatorAdapter topAdapter;
	public NewsAdapter newsAdapter;
	SharedPreferences prefs;

	GridView topGrid;
	NewsListView listView;
	NewsGallery topGallery;
	public View touchMask;

	View listContainer;
	View emptyView;
	ProgressBar progressBar;
	ImageView emptyImage;

	/**
	 * Index of the dot drawn as selected; GalleryItemSelectedListener keeps it below topCount.
	 */
	int currentTopIndex = 0;
	/**
	 * Number of parsed top items, set by TopNewsTask; it is 0 until that task succeeds, and the
	 * dot adapter and click handler both read it.
	 */
	int topCount;
	/**
	 * Spacing and padding in pixels that TopNewsTask uses to size and pad the dot grid.
	 */
	int topSpacing = 10;
	int topPaddingH = 3;
	int topPaddingV = 3;
	/**
	 * One drawable id per top item; TopNewsTask sizes the grid from its length.
	 */
	Integer[] dotIcons;
	/**
	 * Static and shared across instances; set by RefreshRunnable and cleared only when HomeNewsTask
	 * finishes.
	 */
	public static boolean isRefreshing = false;
	/**
	 * Zero-based page index sent as "pager". Page 0 replaces the list and records the refresh
	 * time.
	 */
	int page;
	/**
	 * HomeScrollListener saves this position and pixel offset when scrolling stops, and
	 * HomeNewsTask restores them after a load-more.
	 */
	int firstVisiblePos;
	int firstVisibleTop;
	/**
	 * Holds the HashMaps built by parseNews; each NewsAdapter is built over this same list.
	 */
	ArrayList newsList;
	ArrayList topList;
	private Button catButton4;
	private Button catButton3;
	private Button catButton2;
	private Button catButton5;
	private Button catButton7;
	/**
	 * Checked by onLoadMore and cleared by HomeNewsTask whenever a load finishes.
	 */
	boolean isLoadingMore = false;
	/**
	 * Set by parseNews when a list page has no entries; HomeNewsTask resets it before parsing each
	 * response.
	 */
	boolean noMoreData = false;
	/**
	 * Server catid of the category shown. The default "4" is the only category read from the
	 * cached file at start-up.
	 */
	String categoryId = "4";

	/**
	 * The context argument is not used; the default constructor does all the work.
	 */
	public static HomeFragment newInstance(Context context) {
		HomeFragment f = new HomeFragment();
		return f;
	}

	/**
	 * Must run after bindListViews because it configures listView. Preferences come from the
	 * "com.shoujibao" file that PersonalSettingsFragment also opens. Each call replaces the static
	 * delayHandler that every instance posts to.
	 */
	private void initData() {
		page = 0;
		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		newsList = new ArrayList();
		topList = new ArrayList();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshListener(this);
		listView.setOnScrollListener(scrollListener);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		delayHandler = new Handler();
		// Clears any row click listener, so this fragment handles no list-row taps.
		listView.setOnItemClickListener(null);
	}

	/**
	 * Must run before bindHeaderViews and initData, which both use views and listeners wired here.
	 */
	private void bindListViews() {
		listView = (NewsListView) rootView.findViewById(R.id.list_view);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
		emptyView = rootView.findViewById(R.id.empty_view);

		catButton4 = (Button) rootView.findViewById(R.id.cat_tuijian);
		catButton3 = (Button) rootView.findViewById(R.id.cat_bendi);
		catButton2 = (Button) rootView.findViewById(R.id.cat_quanguo);
		catButton5 = (Button) rootView.findViewById(R.id.cat_meishi);
		catButton7 = (Button) rootView.findViewById(R.id.cat_dushu);

		listContainer = rootView.findViewById(R.id.list_container);
		topGallery = (NewsGallery) rootView.findViewById(R.id.top_gallery);
		// Gallery height is fixed at 180 dp; the width matches the parent.
		int galleryHeight = AppUtils.dipToPx(context, 180F);
		android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, galleryHeight);
		topGallery.setLayoutParams(layoutparams);
		topGrid = (GridView) rootView.findViewById(R.id.top_grid);
		topGallery.setOnItemSelectedListener(itemSelectedListener);
		topGallery.setOnItemClickListener(itemClickListener);
		// With fling callbacks off, the selected-item listener fires once the fling settles, so
		// the dots move once per fling.
		topGallery.setCallbackDuringFling(false);
		catButton4.setOnClickListener(clickListener);
		catButton3.setOnClickListener(clickListener);
		catButton2.setOnClickListener(clickListener);
		catButton5.setOnClickListener(clickListener);
		catButton7.setOnClickListener(clickListener);
	}

	/**
	 * The sliding menu comes from the application object, and the touch mask's touches go to
	 * MenuTouchListener.
	 */
	private void bindHeaderViews() {
		leftIcon = (ImageView) rootView.findViewById(R.id.title_left_icon);
		rightIcon = (ImageView) rootView.findViewById(R.id.title_right_icon);
		touchMask = rootView.findViewById(R.id.touch_mask);
		playIcon = (ImageView) rootView.findViewById(R.id.menu_play_icon);
		titleTextView = (TextView) rootView.findViewById(R.id.title_text);
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		titleTextView.setText(getString(R.string.news_home));
		leftIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
		playIcon.setOnClickListener(clickListener);
		touchMask.setOnTouchListener(new MenuTouchListener(this));
	}

	/**
	 * With a connection, it starts HomeNewsTask for the current categoryId and page, and the task
	 * decides whether to replace or append. Without one, it shows the empty view with its retry
	 * image and a toast; the toast is shown only while the fragment is attached.
	 */
	final void loadNews() {
		if (AppUtils.getNetworkType(context) != 0)
			(new HomeNewsTask(this)).execute(new Void[0]);
		else {
			listContainer.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Expects an errorcode of 0 and a "data" array whose entries have aid, title, pic, dateline
	 * and promotion. It appends one map per entry to itemList and returns that same list. A
	 * non-zero errorcode adds nothing. A missing key stops parsing, but the items added before it
	 * stay. For example, aid 12 in category "4" gives playId "news12", nid "0" and an html URL
	 * ending in aid=12.
	 */
	public ArrayList parseNews(String type, JSONObject json, ArrayList itemList) {
		int promotion = 0;
		try {
			int errorCode = json.getInt("errorcode");
			if (errorCode == 0) {
				JSONArray jsonarray = json.getJSONArray("data");
				int j;
				j = jsonarray.length();
				if (j > 0) {
					for (int l = 0; l < j; l++) {
						String title;
						int aid;
						aid = jsonarray.getJSONObject(l).getInt("aid");
						title = jsonarray.getJSONObject(l).getString("title");
						String pic;
						pic = jsonarray.getJSONObject(l).getString("pic");
						String dateline;
						dateline = jsonarray.getJSONObject(l).getString("dateline");
						// Promotion is read for every entry but stored only for type "list", so
						// top items carry no promotion key.
						promotion = jsonarray.getJSONObject(l).getInt("promotion");
						HashMap hashmap = new HashMap();
						hashmap.put("aid", aid);
						hashmap.put("title", title);
						hashmap.put("pic", pic);
						hashmap.put("dateline", dateline);
						// Every item is marked page "news" and type 0.
						hashmap.put("page", "news");
						hashmap.put("type", 0);
						hashmap.put("playId", (new StringBuilder("news")).append(aid).toString());
						String html = "";
						// Only category "42" points html at the other host and sets nid "1"; every
						// other category gets nid "0".
						if (categoryId.equals("42")) {
							html = (new StringBuilder("http://sandbox.portal-a.example/webservice.php?mod=portal&ac=viewportal&aid=")).append(aid).toString();
							hashmap.put("nid", "1");
							hashmap.put("type", 0);
						} else {
							html = (new StringBuilder("http://content.portal-b.example/webservice.php?mod=portal&ac=content&aid=")).append(aid).toString();
							hashmap.put("nid", "0");
						}
						hashmap.put("html", html);
						// Records the current categoryId, even for top items, whose request used
						// catid "2".
						hashmap.put("typeid", (new StringBuilder(String.valueOf(categoryId))).toString());
						if (type.equals("list"))
							hashmap.put("promotion", promotion);
						itemList.add(hashmap);
					}

				} else if (type.equals("list"))
					// an empty list page means there is nothing more to load
					noMoreData = true;
			}
		} catch (Exception exception) {
			Log.e("Exception", exception.getMessage().toString());
		}
		return itemList;
	}

	/**
	 * Defers the refresh by 2 seconds through RefreshRunnable on delayHandler, and does nothing
	 * while isRefreshing is true.
	 */
	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			delayHandler.postDelayed(new RefreshRunnable(this), 2000L);
		}
	}

	/**
	 * Defers the load-more by 2 seconds through LoadMoreRunnable, and does nothing while
	 * isLoadingMore is true.
	 */
	@Override
	public void onLoadMore() {
		if (!isLoadingMore) {
			delayHandler.postDelayed(new LoadMoreRunnable(this), 2000L);
		}
	}

	/**
	 * A menu limited to the right side is widened to both sides, with full-screen touch, before
	 * the left menu shows; any other mode is kept.
	 */
	public void openLeftMenu() {
		if (slidingMenu.getMode() == SlidingMenu.RIGHT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		slidingMenu.showMenu();
	}

	/**
	 * Mirrors openLeftMenu: a left-only menu is widened to both sides before the secondary menu
	 * shows.
	 */
	public void openRightMenu() {
		if (slidingMenu.getMode() == SlidingMenu.LEFT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		}
		slidingMenu.showSecondaryMenu();
	}

	/**
	 * The order matters: views are bound, then initData creates newsList and prefs, and both exist
	 * before the adapter is built and the cache is read.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		this.rootView = getView();
		bindListViews();
		bindHeaderViews();
		initData();
		// The first adapter wraps the still-empty list, so the list view has an adapter before any
		// data arrives.
		newsAdapter = new NewsAdapter(context, categoryId, newsList, isLoadingMore, "news");
		listView.setAdapter(newsAdapter);
		emptyView.setOnClickListener(clickListener);
		emptyImage.setOnClickListener(clickListener);
		boolean newsSaved = prefs.getBoolean("newsSaved", false);
		// Start-up uses the cache only when the "newsSaved" flag is set and the category is the
		// default "4". parseNews appends into newsList, and the adapter is then rebuilt over it.
		if (newsSaved && categoryId.equals("4")) {
			// show the cached news file instead of loading from the network
			boolean isExisted = AppUtils.fileExists(context.getFilesDir() + "/news2.txt");
			if (isExisted) {
				JSONObject jsonObj = AppUtils.readJsonFile("news2.txt", context);
				if (jsonObj != null) {
					newsList = parseNews("list", jsonObj, newsList);
					newsAdapter = new NewsAdapter(context, categoryId, newsList, isLoadingMore, "news");
					listView.setAdapter(newsAdapter);
				}
			}
			// With no cached file, or nothing read from it, the list loads from the network.
			if (newsList.isEmpty())
				loadNews();
		} else {
			loadNews();
		}
		// The top gallery loads independently of the list, and only with a connection.
		if (AppUtils.getNetworkType(context) != 0)
			(new TopNewsTask(this)).execute(new Void[0]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		return view;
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
		// onPause ends and onResume starts the analytics page "ShouyeFragment" through
		// MobclickAgent.
		super.onPause();
		MobclickAgent.onPageEnd("ShouyeFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShouyeFragment");
	}

}
