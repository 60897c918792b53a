/*
 * Shows a grid of forums, either fetched from the server or, after the first run, rebuilt from a
 * local cached file and filtered to the subscribed ids. onActivityCreated binds the views, wires
 * the shared click listener, sizes the columns and sets an empty adapter. It then reads
 * isFirst_jinrong to choose between a network load through ForumGridNavLoadTask and the cached
 * file jinrong.txt. parseForums records each returned fid in the jinrong string-set preference,
 * and parseSubscribedForums keeps only rows whose fid is in that set, so this set links the two
 * paths.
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

/**
 * 社区界面
 */
public class ForumGridFragment extends Fragment {
	
	/**
	 * 初始化
	 * */
	Context context;
	/**
	 * Raw list of HashMap rows with fid, name and icon keys.
	 */
	ArrayList forums;
	private boolean firstRun;
	private FragmentActivity activity;

	SharedPreferences prefs;
	/**
	 * parseForums stages the subscription set through this editor.
	 */
	SharedPreferences.Editor prefsEditor;
	private View rootView;
	
	/**
	 * 控件初始化
	 * */
	GridView forumGrid;
	CategoryAdapter forumAdapter;
	ImageView retryImage;
	View retryLayout;
	ProgressBar loadingBar;
	SlidingMenu slidingMenu;
	
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleText;
	
	public static ForumGridFragment newInstance(Context context) {
		ForumGridFragment f = new ForumGridFragment();
		return f;
	}
	
	//初始化
	private void initViews() {
		//初始化对象跟控件
		forumGrid = (GridView) rootView.findViewById(R.id.grid_forum);
		
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
		retryImage = (ImageView) rootView.findViewById(R.id.retry_button);
		
		retryLayout = rootView.findViewById(R.id.error_layout);	
		//重试按钮监听  
		retryLayout.setOnClickListener(clickListener);
		retryImage.setOnClickListener(clickListener);
	}

	//初始化
	private void setupGrid() {
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Three columns share the screen width less 20 dp, and the cast drops any fraction. For
		// example, if the screen is 1080 px and 20 dp comes to 60 px, each column is (1080 − 60) /
		// 3 = 340 px.
		int width = (int) ((AppUtils.getScreenWidth(activity) - AppUtils.dipToPx(context, 20.0F)) / 3);
        forumGrid.setColumnWidth(width);
        forumGrid.setVerticalScrollBarEnabled(false);
        forums = new ArrayList();
		// Starts empty. The cached path in onActivityCreated replaces both the list and the
		// adapter.
		forumAdapter = new CategoryAdapter("jinrong", context, forums);
        forumGrid.setAdapter(forumAdapter);
	}

	//初始化
	private void initHeader() {
		menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		titleText = (TextView) rootView.findViewById(R.id.count);
		titleText.setText(R.string.jinrong);
		
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}
	
	//加载社区列表，无网络时显示重试
	final void loadForums()
	{
		// Network type 0 is treated as offline: the retry views replace the grid, and a toast
		// appears only while the fragment is attached.
		if (AppUtils.getNetworkType(context) != 0) {
			new ForumGridNavLoadTask(ForumGridFragment.this).execute(new Void[0]);
		} else {
			retryLayout.setVisibility(View.VISIBLE);
			retryImage.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			forumGrid.setVisibility(View.GONE);
    		if(isAdded()) {
                Toast.makeText(context, getString(R.string.warning_no_net), Toast.LENGTH_SHORT).show();
    		}
		}
	}
	
	/**
	 * 返回所有社区
	 */
	public ArrayList parseForums(JSONObject response, ArrayList allForums) {
        try {
		    // JSON errors are caught below. Rows appended before the error stay in the list that
		    // is returned.
		    int errorStatus = response.getInt("errorcode");
		    if (errorStatus  ==  0) {
		    	JSONArray forums = response.getJSONArray("data");
		    	// The stored set is read first and each fetched fid is added, so ids from earlier
		    	// loads stay in it. For example, a stored {3} plus fetched 5 and 8 gives {3, 5,
		    	// 8}.
		    	Set<String> forumSet = AppUtils.getStringSetPref(prefs, "jinrong", new HashSet<String>());
	        	if (forums.length() > 0) {
	        		for (int i = 0; i < forums.length(); i++) {
	                	int fid = forums.getJSONObject(i).getInt("fid");
	        			String name = forums.getJSONObject(i).getString("name");
	        			String icon = forums.getJSONObject(i).getString("icon");
	        			HashMap map = new HashMap(); 
	        			map.put("fid", fid);
	        			map.put("name", name);
	        			map.put("icon", icon);
	        			allForums.add(map);
	        			// Ids are stored as decimal strings, matching the String.valueOf lookup in
	        			// parseSubscribedForums.
	        			forumSet.add(fid + "");
	                }
	        		AppUtils.putStringSetPref(prefsEditor, "jinrong", forumSet);
	        		return allForums;
	        	}
		    }
        } catch (Exception e) {
        	Log.e("Exception", e.getMessage().toString());
		}
		return allForums;
	}
	
	/**
	 * 返回订阅渠道
	 */
	public ArrayList parseSubscribedForums(JSONObject response, ArrayList subscribedForums) {
        try {
		    int errorStatus = response.getInt("errorcode");
		    if (errorStatus  ==  0) {
		    	JSONArray forums = response.getJSONArray("data");
		    	// Reads the set that parseForums writes and keeps a row only when its fid is in
		    	// it. For example, with {3, 5} stored, a response with fids 3, 4 and 5 yields rows
		    	// 3 and 5.
		    	Set<String> forumSet = AppUtils.getStringSetPref(prefs, "jinrong", new HashSet<String>());
	        	if (forums.length() > 0) {
	        		for (int i = 0; i <  forums.length() ; i++) {
	                	int fid = forums.getJSONObject(i).getInt("fid");
	        			String name = forums.getJSONObject(i).getString("name");
	        			String icon = forums.getJSONObject(i).getString("icon");
	        			HashMap map = new HashMap();
	        			if (forumSet.contains(String.valueOf(fid))) {
		        			map.put("fid", fid);
		        			map.put("name", name);
		        			map.put("icon", icon);
		        			subscribedForums.add(map);
	        			}
	                }
	        		return subscribedForums;
	        	}
		    }
        } catch (Exception e) {
        	Log.e("Exception", e.getMessage().toString());
		}
		return subscribedForums;
	}
	
	//初始化单击监听
	private View.OnClickListener clickListener = new ForumGridClickListener(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();

		
		initViews(); //初始化控件代码
		initHeader();
		setupGrid(); //加载gridview代码
		// Defaults to true when the key is absent, which forces a network load. Nothing in this
		// class changes the flag.
		firstRun = prefs.getBoolean("isFirst_jinrong", true);//首次运行为true,否则为false
		if(firstRun) {
			loadForums();
		} else {			
			// When the cache file is absent, the grid keeps its empty adapter and no network load
			// is made.
			if(AppUtils.fileExists(context.getFilesDir() + "/jinrong.txt")) {
				JSONObject forumsData = AppUtils.readJsonFile("jinrong.txt", context);
				forums = parseSubscribedForums(forumsData, forums);
				// parseSubscribedForums appended to the list in place, and a fresh adapter is then
				// set over the filtered rows.
				forumAdapter = new CategoryAdapter("jinrong", context, forums);
				forumGrid.setAdapter(forumAdapter);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_grid, container, false);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page timing for this screen, paired with onPageStart in onResume.
		MobclickAgent.onPageEnd("JinRongFragment"); 
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JinRongFragment"); 
	}
}
