/*
 * Shows forums in a three-column grid, with header buttons that open the sliding side menus. The
 * forum list comes from the web service on first launch and from a cached JSON file afterwards.
 * onActivityCreated binds the views, sets up the header and creates the preferences and an empty
 * adapter. It then chooses network or cache by the isFirst_luntan flag. LoadForumTask and the
 * listener classes work on the package-private fields here, and the parser and the adapter share
 * the forums list. The saved luntan id set gathers each fid parsed online and filters what the
 * cache shows.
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

public class LuntanFragment extends Fragment {
	private FragmentActivity activity;
	Context context;
	ImageView retryButton;
	ProgressBar progressBar;
	GridView gridView;
	CategoryAdapter adapter;
	/**
	 * Holds HashMaps with the keys fid (an Integer), name and icon; both parse methods receive
	 * this same instance and return it.
	 */
	ArrayList forums; 
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	SlidingMenu slidingMenu;
	View retryView;
	private View rootView;
	private boolean firstLaunch;
	/**
	 * These are static, so each instance's initHeader overwrites them with its own views.
	 */
	public static ImageView leftMenuButton, rightMenuButton, playButton;
	public static View touchOverlay;
	private TextView titleView;
	private View.OnClickListener clickListener = new LuntanClickListener(this);
	
	public static LuntanFragment newInstance(Context context) {
		LuntanFragment luntanFragment = new LuntanFragment();
		return luntanFragment;
	}
	
	private void initGridView() {
		// Preferences are created here, so this must run before the isFirst_luntan read and before
		// any parse. Column width example: a 1080px screen where dipToPx gives 60 yields (1080 -
		// 60) / 3 = 340px per column.
		prefs = activity.getSharedPreferences("com.shoujibao", android.content.Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		float screenWidth = AppUtils.getScreenWidth(activity);
		int dividerPx = AppUtils.dipToPx(context, 20f);
		float columnWidth1 = (float)(screenWidth - dividerPx);
		float columnCount = 3f;
		int columnWidth = (int)(columnWidth1/columnCount);
		gridView.setColumnWidth(columnWidth);
		gridView.setVerticalScrollBarEnabled(false);
		// An empty list and adapter keep the grid valid before any data arrives.
		forums = new ArrayList();
		adapter = new CategoryAdapter("luntan", context, forums);
		gridView.setAdapter(adapter);
	}
	
	private void bindViews() {
		gridView = (GridView) rootView.findViewById(R.id.luntan_grid_view);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        retryButton = (ImageView) rootView.findViewById(R.id.retry_button);
        retryView = rootView.findViewById(R.id.retry_view);
        retryView.setOnClickListener(clickListener);
        retryButton.setOnClickListener(clickListener);
	}

	private void initHeader() {
		leftMenuButton = (ImageView) rootView.findViewById(R.id.left_menu_button);
		rightMenuButton = (ImageView) rootView.findViewById(R.id.right_menu_button);
		touchOverlay = rootView.findViewById(R.id.touch_overlay);
		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(R.string.luntan);
		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
	    leftMenuButton.setOnClickListener(clickListener);
	    rightMenuButton.setOnClickListener(clickListener);
	    playButton.setOnClickListener(clickListener);
	    touchOverlay.setOnTouchListener(new LuntanTouchListener(this));
	}
	
    final void loadForums() {
    	// A network type of 0 is treated as offline. In that case no task starts, the retry
    	// controls are shown, and the toast appears only while attached. Each online call starts a
    	// new task.
    	int networkStatus = AppUtils.getNetworkType(context);
        if (networkStatus != 0) {
        	LoadForumTask loadForumTask = new LoadForumTask(this);
        	loadForumTask.execute();
        	
        } else {
        	gridView.setVisibility(View.GONE);
    		retryView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (isAdded()){
        		Toast.makeText(context, getString(R.string.toast_network_not_available), Toast.LENGTH_SHORT)
    					.show();
    		}
        	}
    }
    
  	public ArrayList parseForums(JSONObject jResponse, ArrayList forums) {
  		try {
  			// Entries are added only when errorcode is 0 and the data array is non-empty. Any
  			// other case, or a JSON exception, returns the list as it was, except that entries
  			// added before an exception inside the loop stay in it.
  			int responseCode = jResponse.getInt("errorcode");
  			if (responseCode == 0) {
  				JSONArray dataArray = jResponse.getJSONArray("data");
  				Set<String> ids = AppUtils.getStringSetPref(prefs, "luntan", new HashSet<String>());
  				if (dataArray.length() > 0) {
  					for (int i = 0; i < dataArray.length(); i++) {
  						int fid = dataArray.getJSONObject(i).getInt("fid");
  						String name = dataArray.getJSONObject(i).getString("name");
  						String icon = dataArray.getJSONObject(i).getString("icon");
  						HashMap<String, Object> newForum = new HashMap<String, Object>();
  						newForum.put("fid", fid);
  						newForum.put("name", name);
  						newForum.put("icon", icon);
  						forums.add(newForum);
  						ids.add(String.valueOf(fid));
  					}
  					// Stores the merged id set on the shared editor; LoadForumTask commits that
  					// editor after a non-null reply.
  					AppUtils.putStringSetPref(prefsEditor, "luntan", ids);
  					return forums;
  				}
  			}
  		} catch (Exception e) {
  			Log.e("Exception", e.getMessage().toString());
  		}
  		return forums;
  	}
  	
  	public void showLeftMenu() {
		// When only the right menu is enabled, the mode widens to both sides with full-screen
		// touch so that the left menu can open.
		if (slidingMenu.getMode() == SlidingMenu.RIGHT) {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		}
		slidingMenu.showMenu();
	}

    // Keeps only the forums whose fid is in the saved id set.
    public ArrayList parseFollowedForums(JSONObject jResponse, ArrayList forums) {
  		// The id set is only read here, never updated, so which forums survive depends on ids
  		// saved by earlier online parses.
  		try {
  			int responseCode = jResponse.getInt("errorcode");
  			if (responseCode == 0) {
  				JSONArray dataArray = jResponse.getJSONArray("data");
  				Set<String> ids = AppUtils.getStringSetPref(prefs, "luntan", new HashSet<String>());
  				if (dataArray.length() > 0) {
  					for (int i = 0; i < dataArray.length(); i++) {
  						int fid = dataArray.getJSONObject(i).getInt("fid");
  						String name = dataArray.getJSONObject(i).getString("name");
  						String icon = dataArray.getJSONObject(i).getString("icon");
  						HashMap<String, Object> newForum = new HashMap<String, Object>();
  						if (ids.contains(String.valueOf(fid))) {
  							newForum.put("fid", fid);
  							newForum.put("name", name);
  							newForum.put("icon", icon);
  	  						forums.add(newForum);
  						}
  					}
  					return forums;
  				}
  			}
  		} catch (Exception e) {
  			Log.e("Exception", e.getMessage().toString());
  		}
  		return forums;
  	}

	public void showRightMenu() {
		// Mirrors showLeftMenu: it widens from left-only mode before opening the secondary menu.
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
	    // Order matters here. The header and grid setup use the bound views, and initGridView
	    // creates the preferences that the flag read below needs.
	    bindViews();
	    initHeader();
	    initGridView();
	    // The flag stays true until LoadForumTask commits false after a non-null reply, so a
	    // failed load is tried again on the next launch.
	    firstLaunch = prefs.getBoolean("isFirst_luntan", true);
		if (firstLaunch) {
            loadForums();
            
        } else {
        	// Later launches never contact the network; without the cache file the grid keeps the
        	// empty adapter from initGridView.
        	if (AppUtils.fileExists(context.getFilesDir() + "/luntan.txt")) {
    	    	JSONObject jSaved = AppUtils.readJsonFile("luntan.txt", context);
    	    	forums = parseFollowedForums(jSaved, forums);
        		adapter = new CategoryAdapter("luntan", context, forums);
        		gridView.setAdapter(adapter);
        	}
     	}  		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_luntan, container, false);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	
	@Override
	public void onPause() {
		super.onPause(); 
		// Ends the analytics page timing that onResume starts.
		MobclickAgent.onPageEnd("QiYeLunTanMain"); 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QiYeLunTanMain");
	}
}
