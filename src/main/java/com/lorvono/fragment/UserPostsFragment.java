/*
 * Fragment listing the posts stored for the user id in preferences, of the kind named by the
 * static pageType that newInstance sets. onActivityCreated looks up the views, the top bar and the
 * list in order, then calls loadData. loadData runs a PostsLoadTask, or shows the offline error
 * state. Pull gestures post PostsRefreshRunnable or PostsLoadMoreRunnable after two seconds, and
 * each changes page and reloads. Most fields are package-private because the task, the runnables
 * and the listeners read and write them directly.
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

public class UserPostsFragment extends Fragment implements PullRefreshListener {
	
	private View rootView;
	private FragmentActivity activity;
	NewsListView listView;
	ProgressBar progressBar;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Static, so shared by all instances; PostsLoadTask replaces it after each successful load.
	 */
	static public TopicListAdapter adapter; 
	SimpleDateFormat dateFormat;
	ArrayList dataList;
	/**
	 * Sent as "pager"; 0 makes the next load replace the rows instead of appending.
	 */
	int page;
	Context context;
	boolean loading = false;
	/**
	 * Static and starts true, so onRefresh posts nothing until a PostsLoadTask finishes and clears
	 * it. Offline, no task runs and it stays true.
	 */
	static public boolean refreshing = true;
	/**
	 * Written by the scroll listener when scrolling stops and read by PostsLoadTask after a
	 * load-more.
	 */
	int firstVisiblePosition;
	int firstVisibleTop;
	View errorLayout;
	ImageView retryButton;
	SlidingMenu slidingMenu;
	/**
	 * Static so newInstance can set it before any instance is used; the last call decides it for
	 * all instances.
	 */
	static String pageType;
	boolean loadingMore = false;
	private static Handler handler;
	private ImageView navLeftIcon;
	private ImageView navRightIcon;
	private TextView titleView; 
    
    /**
     * The context argument is not used.
     */
    public static UserPostsFragment newInstance(Context context, String type) {
    	UserPostsFragment f = new UserPostsFragment();
    	pageType = type;
        return f;
    }
	
	private void initListViews() {
		listView = (NewsListView)rootView.findViewById(R.id.wodefabuListView);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressbar_waiting);
		retryButton = (ImageView)rootView.findViewById(R.id.retry_button);
		errorLayout = (View)rootView.findViewById(R.id.hint_load_failed);
		errorLayout.setOnClickListener(clickListener);
		retryButton.setOnClickListener(clickListener);
	}


	private void initTopBar() {
		navLeftIcon = (ImageView)rootView.findViewById(R.id.nav_left_icon);
		navRightIcon = (ImageView)rootView.findViewById(R.id.nav_right_icon);
		titleView = (TextView)rootView.findViewById(R.id.main_header_title);
		navRightIcon.setImageResource(R.drawable.nav_playing_selector_invert);
		navLeftIcon.setOnClickListener(clickListener);
		navRightIcon.setOnClickListener(clickListener);
	}


	/**
	 * pageType must already be set, or equals throws. Values other than "luntan", "fabu" and
	 * "pinglun" leave the title unchanged.
	 */
	private void setupList() {	
		Lorvono app = (Lorvono)context.getApplicationContext();
		slidingMenu = app.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		dataList = new ArrayList();
		if (pageType.equals("luntan"))
			titleView.setText(getString(R.string.wodeluntan));
		else if (pageType.equals("fabu"))
			titleView.setText(getString(R.string.wodefabu));
		else if(pageType.equals("pinglun"))
			titleView.setText(getString(R.string.wodepinglun));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshListener(this);
		listView.setOnScrollListener(scrollListener);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Same preference key PostsLoadTask writes after a page-0 load.
		String lastRefreshTime = prefs.getString("LastRefreshTime_fabu", null);
		listView.setRefreshTime(lastRefreshTime);
		page = 0;
		handler = new Handler();
		listView.setOnItemClickListener(null);
		adapter = new TopicListAdapter(activity, dataList, pageType);
		listView.setAdapter(adapter);
	}
	
	/**
	 * getView() is only non-null after onCreateView, and loadData needs the list, the preferences
	 * and the error views, so these calls must stay in this order.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
		initListViews();
		initTopBar();
		setupList();
		loadData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.fragment_user_posts, container, false);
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
	    MobclickAgent.onPageEnd("UserCenterWodefabu");
	}

	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("UserCenterWodefabu");
	}
	
	
	/**
	 * A network type of 0 counts as offline: the list and spinner are hidden and the error layout
	 * with retry is shown.
	 */
	final void loadData() {
		if(AppUtils.getNetworkType(context) != 0) {
			new PostsLoadTask(this).execute();
		} else {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded())
				Toast.makeText(context, getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * With errorcode 0, each element of "data" becomes a HashMap of tid, dateline and subject
	 * appended to the given list. For example, two elements add two maps. A nonzero code toasts
	 * "message2" and disables pull-to-load. Called from PostsLoadTask's background thread.
	 */
	public ArrayList parsePosts(JSONObject jsonObj, ArrayList list) {
    	try {
    		int errorCode = jsonObj.getInt("errorcode");
    		if (errorCode == 0) {
    			JSONArray jsonArray = jsonObj.getJSONArray("data");
    			for (int i = 0; i < jsonArray.length(); i++) {
    				int tid = jsonArray.getJSONObject(i).getInt("tid");
    				String dateline = jsonArray.getJSONObject(i).getString("dateline");
    				String subject = jsonArray.getJSONObject(i).getString("subject");
    				HashMap itemMap = new HashMap();
    				itemMap.put("tid", tid);
    				itemMap.put("dateline", dateline);
    				itemMap.put("subject", subject);
    				list.add(itemMap);
    			}
    		} else {
    			String errorMsg = jsonObj.getString("message2");
    			if (isAdded())
    				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    			listView.setPullLoadEnable(false);        			
    		}
    	} catch (Exception e) {
    		// Any exception is logged, and the list is returned with the rows added before the
    		// failure.
    		Log.e("Exception", e.getMessage().toString());
    	}
    	return list;
	}

	
	@Override
	public void onRefresh() {
		// Only posts a refresh when none is in progress; it runs 2000 ms later.
		if(refreshing == false){
			handler.postDelayed(new PostsRefreshRunnable(this), 2000);
		}
	}


	@Override
	public void onLoadMore() {
		// Ignored while a load-more is pending; otherwise it runs after 2000 ms.
		if(loadingMore == false){
			handler.postDelayed(new PostsLoadMoreRunnable(this), 2000);
		}	
	}
	
	
	/**
	 * Created during construction; it holds only this fragment and reads its listView when called.
	 */
	private AbsListView.OnScrollListener scrollListener = new UserPostsScrollListener(this);
	
	
	private View.OnClickListener clickListener = new UserPostsClickListener(this);

		
}
