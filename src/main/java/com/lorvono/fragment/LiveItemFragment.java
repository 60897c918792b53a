/*
 * Shows a tabbed pager whose pages come from the item list held by the Lorvono application object.
 * It also locks the shared sliding menu while it is shown and starts MusicService for playback.
 * Setup runs in onActivityCreated, so newInstance must supply the context and start page before
 * the fragment is attached. MenuClickListener and PageChangeListener read its package fields
 * (appContext, slidingMenu, items, app) to go back, unlock the menu and switch the played
 * category.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.TabPagerAdapter;
import com.lorvono.service.MusicService;
import com.lorvono.view.NewsViewPager;
import com.lorvono.viewpagerindicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

public class LiveItemFragment extends Fragment {
	SlidingMenu slidingMenu;

	/**
	 * Static, so every LiveItemFragment shares whichever context was passed to newInstance last.
	 */
	static Context appContext;

	private FragmentActivity activity;

	ArrayList items;

	/**
	 * Static as well, so the page chosen by the latest newInstance call applies to any instance
	 * that is set up afterwards.
	 */
	private static int startIndex = 0;

	private View rootView;

	private NewsViewPager contentPager;
	private TabPageIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter;
	Lorvono app;

	private String playType;

	private android.content.SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private VideoView videoView;
	private ImageView menuButton;

	public static LiveItemFragment newInstance(int startIndex, Context appContext) {
		LiveItemFragment fragment = new LiveItemFragment();
		fragment.appContext = appContext;
		fragment.startIndex = startIndex;
	
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		contentPager = (NewsViewPager) rootView.findViewById(R.id.pager);
	
		tabIndicator = (TabPageIndicator) rootView
				.findViewById(R.id.titleIndicator);
	
		View currentView = rootView.findViewById(R.id.mainView);
		menuButton = (ImageView) rootView.findViewById(R.id.leftMenuButton);
		menuButton.setOnClickListener(menuClickListener);
		
		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The adapter starts with an empty list and is refilled below, once the application's
		// items are known.
		items = new ArrayList();
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
				appContext, items, "zbit");
		contentPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(contentPager);

		// The cast requires appContext to belong to a Lorvono application; any other context
		// throws ClassCastException.
		app = (Lorvono) appContext.getApplicationContext();
		slidingMenu = app.getSlidingMenu();
		// Swiping is turned off while this fragment is shown; MenuClickListener turns full-screen
		// swiping back on when going back.
		slidingMenu
				.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	
		app.setCurrentView(currentView);
		videoView = app.getVideoView();
		playType = app.getCategory();
		// Replaces the local list with the application's list, which PageChangeListener later
		// indexes by page position.
		items = app.getItems();
		if (items != null && items.size() > 0) {

			contentPager.setVisibility(View.VISIBLE);
			tabIndicator.setVisibility(View.VISIBLE);

			pagerAdapter.setItems(items);
			pagerAdapter.setType("zbit");
			pagerAdapter.notifyDataSetChanged();
			
			tabIndicator.notifyDataSetChanged();

		} else {
			contentPager.setVisibility(View.GONE);
			tabIndicator.setVisibility(View.GONE);
			// isAdded guards getString, which needs the fragment to be attached to an activity.
			if (isAdded()) {
				Toast.makeText(appContext, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
			}
		}

		// startIndex is applied after the adapter is filled, so it selects a real tab when items
		// exist.
		contentPager.setCurrentItem(startIndex);
		
		// Both branches clear isPlayingId. Only the second one starts MusicService with playtype
		// 1. For example, category "title" with no video view only clears the id, while a video
		// view or any other category also starts playback. playType must not be null here.
		if (playType.equals("title")&& videoView == null) {
			prefsEditor.putString("isPlayingId", "");
			prefsEditor.commit();
		} else {
			prefsEditor.putString("isPlayingId", "");
			prefsEditor.commit();
			Intent intent = new Intent(appContext, MusicService.class);
			intent.putExtra("playtype", 1);
			appContext.startService(intent);
		}

		// Attached after setCurrentItem, so the initial selection is not passed to
		// PageChangeListener and does not restart the service a second time.
		tabIndicator
				.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_live_item, container, false);
	}


	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
	
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics page timing started in onResume is ended here, using the same page name.
		MobclickAgent.onPageEnd("ZhiBoItemFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ZhiBoItemFragment");
	}

	private View.OnClickListener menuClickListener =  new MenuClickListener(this);

	

}
