/*
 * Application subclass used as a process-wide shared store: screens hand selected data (views,
 * lists, maps, a category and a keyword) to it through setters, and later screens read the same
 * objects back through getters, since no getter copies anything. Storage paths under external
 * storage are built once as static constants. onCreate turns on JPush debug mode and then
 * initialises JPush. Activities register through addActivity, and finishActivities finishes each
 * one still running.
 */
package com.lorvono;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Lorvono extends Application {

	/**
	 * All five paths derive from rootDir, fixed when the class first loads; for example,
	 * imageCacheDir is rootDir followed by "/imgcache".
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory() + "/Shoujibao";
	public static final String imageCacheDir = rootDir + "/imgcache";
	public static final String picPath = rootDir + "/pic.jpg";
	public static final String startupDir = rootDir + "/startup";
	public static final String launcherPath = rootDir + "/launcher.png";

	public SlidingMenu slidingMenu;
	public ArrayList items;
	private View currentView;
	private MediaController mediaController;
	private HashMap categoryMap;
	/**
	 * webView is static, so setWebView on the instance and the static getWebView share one value,
	 * which stays set until replaced.
	 */
	private static WebView webView;
	private VideoView videoView;
	private int position;
	/**
	 * Holds every registered activity until it is destroyed.
	 */
	private List activities = new ArrayList();
	/**
	 * Becomes true once finishActivities finishes at least one activity, and no code here resets
	 * it.
	 */
	public boolean activitiesFinished = false;
	public boolean flag = true;
	public int count = 0;
	private String keyword;
	/**
	 * Starts as "news" until setCategory changes it; the adapters set it to "news" or "ting"
	 * before opening a detail screen.
	 */
	private String category = "news";
	private HashMap detailMap;

	public static WebView getWebView() {
		return webView;
	}

	public HashMap getCategoryMap() {
		return categoryMap;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * The same activity can be added more than once, since the list does not check for duplicates.
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		// removeAll with a singleton drops every occurrence, so an activity added twice is fully
		// removed.
		activities.removeAll(Collections.singleton(activity));
	}

	public void setCurrentView(View v) {
		currentView = v;
	}

	public void setWebView(WebView w) {
		webView = w;
	}

	public void setSlidingMenu(SlidingMenu menu) {
		slidingMenu = menu;
	}

	public void setMediaController(MediaController m) {
		mediaController = m;
	}

	public void setVideoView(VideoView v) {
		videoView = v;
	}

	public void setKeyword(String s) {
		keyword = s;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setCategoryMap(HashMap map) {
		categoryMap = map;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDetailMap(HashMap map) {
		detailMap = map;
	}

	/**
	 * Finishes each non-null registered activity that is not already finishing; the list itself is
	 * left intact, so entries stay until removeActivity is called.
	 */
	public void finishActivities() {
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = (Activity) iterator.next();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
				activitiesFinished = true;
			}
		}
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public View getCurrentView() {
		return currentView;
	}

	public VideoView getVideoView() {
		return videoView;
	}

	public MediaController getMediaController() {
		return mediaController;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getCategory() {
		return category;
	}

	public ArrayList getItems() {
		return items;
	}

	public int getPosition() {
		return position;
	}

	public HashMap getDetailMap() {
		return detailMap;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Debug logging is switched on first, and then the SDK is initialised with this
		// application as its context on each process start.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

}
