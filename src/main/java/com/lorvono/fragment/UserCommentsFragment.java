/*
 * Shows a paged, pull-to-refresh list of the forum replies made by the user id stored in prefs.
 * onActivityCreated binds the views, builds a TopicListAdapter for items and contentKey, and
 * starts the first load through UserCommentsLoadTask. Pulls are delayed two seconds on a shared
 * Handler and then run UserCommentsRefreshRunnable or UserCommentsLoadMoreRunnable. The click
 * listener, the task and the runnables read and write the package-private fields directly.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.TopicListAdapter;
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
 * Fragment that owns the user's reply list and receives its pull-to-refresh and load-more
 * callbacks.
 */
public class UserCommentsFragment extends Fragment implements PullRefreshListener{

	private FragmentActivity activity;
	private View rootView;
	NewsListView listView;
	/**
	 * Starts as true, so onRefresh drops every pull until the first load task finishes and clears
	 * it.
	 */
	public static boolean isRefreshing = true;
	
	SimpleDateFormat dateFormat;
	boolean noMoreData;
	boolean isLoadingMore;
	private static Handler handler;
	
	//data
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Context context;
	SlidingMenu slidingMenu;
	
	//paging
	ArrayList items;
	/**
	 * Replaced by the load task after each successful merge.
	 */
	public static TopicListAdapter adapter;
	
	View errorView;
	ImageView errorImage;
	ProgressBar progressBar;
	
	/**
	 * Static, so the key from the latest newInstance call applies to every instance that builds an
	 * adapter after it.
	 */
	static String contentKey;
	
	public UserCommentsFragment() {
		noMoreData = false;
		isLoadingMore = false;
	}

	private View.OnClickListener clickListener = new UserCommentsClickListener(this);
	
	/**
	 * Stores the key in the static contentKey rather than on the new instance; the context
	 * argument is not used.
	 */
	public static UserCommentsFragment newInstance(Context context, String key) {
		UserCommentsFragment f = new UserCommentsFragment();
		contentKey = key;
		return f;
	}

	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;//标题
	
	/**
	 * Also routes the error views to the click listener, so tapping them retries the load.
	 */
	private void bindViews() {
		listView = (NewsListView) rootView.findViewById(R.id.comments);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		errorImage = (ImageView) rootView.findViewById(R.id.img_error);
		errorView = rootView.findViewById(R.id.layout_error);
      errorView.setOnClickListener(clickListener);
      errorImage.setOnClickListener(clickListener);
	}
	
	private void bindExtraViews() {
		menuButton = (ImageView)rootView.findViewById(R.id.menu_button);
		playButton = (ImageView)rootView.findViewById(R.id.play_button);
		titleView = (TextView)rootView.findViewById(R.id.title_tv);
		titleView.setText(R.string.title_main_comments);
		// Only the icon changes; taps still go through the play-button branch of
		// UserCommentsClickListener.
		playButton.setImageResource(R.drawable.icon_favorite_press);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Turns off sliding above the content, opens prefs, creates items and shows the saved refresh
	 * time before anything loads. It must run after bindViews because it configures listView.
	 */
	private void setupList() {
		slidingMenu = ((Lorvono)context.getApplicationContext()).getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		items = new ArrayList();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshListener(this);
		
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String lastRefreshTime = prefs.getString("LastRefreshTime_pinglun", null);
		listView.setRefreshTime(lastRefreshTime);
		
		pageIndex = 0;		
		handler = new Handler();		
		listView.setOnItemClickListener(null);
		
		adapter = new TopicListAdapter(activity, items, contentKey);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Zero-based page sent as pager. A value of 0 makes the next successful load replace items.
	 */
	int pageIndex;// 当前页码
	
	/**
	 * Starts a UserCommentsLoadTask unless getNetworkType returns 0. In that case it shows the
	 * error layout, plus a toast if the fragment is attached.
	 */
	final void loadData() {
		if (AppUtils.getNetworkType(context) != 0) {
			new UserCommentsLoadTask(this).execute(new Void[0]);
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
	 * Appends one map of tid, dateline and subject per element of data, and returns the given
	 * list. An empty data array adds nothing and leaves noMoreData alone.
	 */
	public ArrayList parseComments(JSONObject root, ArrayList items) {
		try {
			int result = root.getInt("errorcode");
			if(result == 0){			
				JSONArray itemsJson = root.getJSONArray("data");
				for (int i = 0; i < itemsJson.length(); i++) {
					int tid = itemsJson.getJSONObject(i).getInt("tid");
					String time = itemsJson.getJSONObject(i).getString(
							"dateline");
					String text = itemsJson.getJSONObject(i).getString(
							"subject");
					
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("tid", tid);
					item.put("dateline", time);
					item.put("subject", text);
					items.add(item);
				}
			}else{
				// A non-zero errorcode shows message2 as a toast when the fragment is attached,
				// and turns off load-more.
				String msg = root.getString("message2");
				if(isAdded()){
					Toast.makeText(getActivity(),
							msg, Toast.LENGTH_SHORT).show();
				}
				listView.setPullLoadEnable(false);
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}
		return items;
	}
	
	/**
	 * Runs the refresh two seconds later, unless a refresh is under way or the first load has not
	 * yet finished.
	 */
	@Override
	public void onRefresh() {
		if (!isRefreshing) {
			handler.postDelayed(new UserCommentsRefreshRunnable(this), 2000);//refresh runnable
		}
	}

	/**
	 * Runs the load-more two seconds later unless one is already in flight.
	 */
	@Override
	public void onLoadMore() {
		if (!isLoadingMore) {
			handler.postDelayed(new UserCommentsLoadMoreRunnable(this), 2000);//loadmore runnable
		}
	}
	
	/**
	 * Binding must come before setupList, and setupList must create prefs, the handler and items
	 * before loadData starts a task that uses them.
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
		return inflater.inflate(R.layout.fragment_user_list, container, false);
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
		MobclickAgent.onPageEnd("UserCenterPingLun");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterPingLun");
	}

}
