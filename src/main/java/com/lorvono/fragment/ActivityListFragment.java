/*
 * Shows a two-column grid of articles for one category. ActivityListLoadTask fills itemList, while
 * pull-down refresh and pull-up load-more run through delayed runnables that reset or advance
 * pageNo. onActivityCreated binds views, reads preferences, creates the adapter and starts the
 * first load. When the network type is 0, the grid is swapped for a retry view. Several fields are
 * static (context, adapter, the title bar views, refreshing), so every instance shares them and
 * the most recently created or attached one overwrites them. Helper classes in this package read
 * and change its package-private fields directly.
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
import com.lorvono.adapter.ArticleAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.FooterRefreshListener;
import com.lorvono.view.HeaderRefreshListener;
import com.lorvono.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListFragment extends Fragment implements HeaderRefreshListener, FooterRefreshListener {
	/**
	 * Shared by every instance; onHeaderRefresh only reads it, and ActivityListRefreshRunnable
	 * sets it to true.
	 */
	public static boolean refreshing = false;
	private View rootView;
	private FragmentActivity activity;
    public static ArticleAdapter adapter;
	/**
	 * Static, so newInstance and onActivityCreated replace it for all instances. The click
	 * listener and loadItems read it through the class.
	 */
	static Context context;
	SharedPreferences prefs;
	
	SharedPreferences.Editor prefsEditor;
	SimpleDateFormat dateFormat;
	ArrayList itemList;
	PullToRefreshView refreshView;
	GridView gridView;
	public static ImageView menuImage;
	public static ImageView closeImage;
	public static View blockingView;
	public static ImageView playImage;
	SlidingMenu slidingMenu;
	private TextView titleView;
	ImageView retryImage;
	View errorView;
	ProgressBar progressBar;
	/**
	 * Stays 46 when the fragment is built with the no-argument constructor instead of newInstance.
	 */
	int categoryId = 46;
	boolean loadingMore = false;
	private int viewType = 0;
	/**
	 * The refresh runnable resets it to 0, and the load-more runnable adds 1 before calling
	 * loadItems.
	 */
	int pageNo = 0;
	/**
	 * Set by parseItems when the server returns an empty data array.
	 */
	boolean noMoreData = false;
    /**
     * Built during field initialisation, so it exists before bindViews and onActivityCreated
     * attach it.
     */
    private View.OnClickListener clickListener = new ActivityListClickListener(this);
	public ActivityListFragment() {

	}

	/**
	 * The id goes on the new instance, but the context goes into the static field, replacing it
	 * for every instance until onActivityCreated sets the host activity.
	 */
	public static ActivityListFragment newInstance(int id, Context context1) {
		ActivityListFragment newFragment = new ActivityListFragment();
		newFragment.categoryId = id;
		context = context1;
		return newFragment;
	}

	/**
	 * Must run after rootView is set. It fetches the application's shared SlidingMenu through the
	 * static context, so context must already belong to this app.
	 */
	private void bindViews() {
		menuImage = (ImageView) rootView.findViewById(R.id.menu_ico);
		closeImage = (ImageView) rootView.findViewById(R.id.sub_menu_ico);
		blockingView = rootView.findViewById(R.id.lock_view);
		playImage = (ImageView) rootView.findViewById(R.id.play_ico);
		titleView = (TextView) rootView.findViewById(R.id.custom_title);
		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
		titleView.setText(this.getString(R.string.title_menu_activity));

		// Bind listeners
		menuImage.setOnClickListener(clickListener);
		closeImage.setOnClickListener(clickListener);
		playImage.setOnClickListener(clickListener);
		blockingView.setOnTouchListener(new ActivityListTouchListener(this));
	}

	/**
	 * Starts an ActivityListLoadTask when AppUtils reports a network type other than 0. Otherwise
	 * it hides the pull view, grid and progress bar, shows the error and retry views, and toasts.
	 * It runs on first creation, on retry taps and from both runnables, so the views must already
	 * be bound.
	 */
	final void loadItems() {
		int status = AppUtils.getNetworkType(context);
		if (status != 0) {
			ActivityListLoadTask listTask = new ActivityListLoadTask(this);
			listTask.execute(new Void[0]);
		} else {
			refreshView.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			retryImage.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			Toast.makeText(context, getString(R.string.connect_alert),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Appends one HashMap per element of data to the given list and returns that same list. For an
	 * element with aid 12, the map gets page news, type 0 and playId news12. A non-zero errorcode
	 * adds nothing, and an empty array sets noMoreData. A JSON error is caught and logged, so
	 * elements parsed before it stay in the list.
	 */
	public ArrayList parseItems(JSONObject result, ArrayList list) {
		try {
			JSONArray jsonArray;
			int errorCode = result.getInt("errorcode");
			if (errorCode == 0) {
				jsonArray = result.getJSONArray("data");
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						int aid = jsonArray.getJSONObject(i).getInt("aid");
						String title = jsonArray.getJSONObject(i).getString(
								"title");
						String isMp3 = jsonArray.getJSONObject(i).getString(
								"ismp3");
						String pic = jsonArray.getJSONObject(i).getString("pic");
						String viewNum = jsonArray.getJSONObject(i).getString(
								"viewnum");
						String commentNum = jsonArray.getJSONObject(i)
								.getString("commentnum");
						String userName = jsonArray.getJSONObject(i).getString(
								"username");
						String dateLine = jsonArray.getJSONObject(i).getString(
								"dateline");
						HashMap item = new HashMap();
						item.put("aid", aid);
						item.put("subject", title);
						item.put("ismp3", isMp3);
						item.put("pic", pic);
						item.put("viewnum", viewNum);
						item.put("commentnum", commentNum);
						item.put("username", userName);
						item.put("dateline", dateLine);
						item.put("page", "news");
						item.put("type", 0);
						item.put("playId", "news" + aid);
						list.add(item);
					}
				} else {
					noMoreData = true;
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}
		return list;
	}

	/**
	 * A right-only menu is switched to LEFT_RIGHT with full-screen touch before showing, so the
	 * primary menu can open.
	 */
	public void openMenu() {
		if (slidingMenu.getMode() == SlidingMenu.RIGHT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		slidingMenu.showMenu();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Skipped while refreshing is set; otherwise the reload runs 2000 ms later through the
		// refresh view's message queue.
		if(!this.refreshing){
			refreshView.postDelayed(new ActivityListRefreshRunnable(this), 2000);
		}
	}

  /**
   * Mirrors openMenu: a left-only menu becomes LEFT_RIGHT so that showSecondaryMenu can open the
   * other side.
   */
  public void closeMenu()
  {
    if(slidingMenu.getMode() == SlidingMenu.LEFT)
    {
      slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
      slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }
    slidingMenu.showSecondaryMenu();
  }
  
  @Override
  public void onFooterRefresh(PullToRefreshView view)
  { 
	  // Ignored while loadingMore is set; otherwise the next page is requested after 2000 ms.
	  if(!loadingMore){
	      refreshView.postDelayed(new ActivityListLoadMoreRunnable(this), 2000L);
	  }
  }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Replaces the static context with the host activity for all instances.
		context = activity;
		rootView = getView();
		
		// bind views 
		bindViews();
		gridView = (GridView) rootView.findViewById(R.id.activity_grid);
		this.retryImage = (ImageView)rootView.findViewById(R.id.retry_ico);
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.pull_to_refresh);
		this.errorView= rootView.findViewById(R.id.error_view);
		this.progressBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
		
		this.refreshView.setFooterRefreshListener(this);
		this.refreshView.setHeaderRefreshListener(this);
		
        int screenW = AppUtils.getScreenWidth(activity);
        // Splits the screen into two columns with 25 px left over; a 720 px screen gives (720 -
        // 25) / 2 = 347 px per column.
        int columnW = (screenW-25) /2;    
		gridView.setColumnWidth(columnW);


		// The same preferences file the click listeners read playtype and isPlayingId from.
		prefs = activity.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		itemList = new ArrayList();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
		// itemList is created just above, so the adapter gets a non-null list; loadingMore is
		// still false at this point.
		adapter = new ArticleAdapter(context, viewType, itemList, loadingMore);
		gridView.setAdapter(adapter);
		
		// Load items
		loadItems();
		// The retry icon and error view are wired only here, and both lead back to loadItems.
		retryImage.setOnClickListener(clickListener);
		errorView.setOnClickListener(clickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_activity, container, false);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume report the same page name so the analytics library can pair the
		// start and end.
		MobclickAgent.onPageEnd("HuodongItemFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HuodongItemFragment");
	}
}
