/*
 * Shows the forum program list with pull-to-refresh and load-more, loading data through
 * ForumListTask and parsing each JSON reply into HashMap rows. onActivityCreated binds views,
 * listeners and preferences, then calls loadData. When offline, loadData shows an error view with
 * a retry button instead of the list. Refresh and load-more run after a two-second delay on a
 * handler and are skipped while isRefreshing or hasNoMoreNext is set. Several views, the adapter
 * and the context are static, so the most recently created instance owns them.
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
import com.lorvono.adapter.ImageListAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramFragment extends Fragment implements PullRefreshListener {

  public static ImageView leftButton;
  public static ImageView rightButton;
  public static ImageView playButton;
  public static View touchOverlay;
  private View rootView;
  private FragmentActivity activity;
  private TextView titleView;
  /**
   * Set by newInstance and replaced by the activity in onActivityCreated; ProgramClickListener
   * reads it statically.
   */
  static Context context;
  public static ImageListAdapter model;
  SlidingMenu slidingMenu;
  SimpleDateFormat dateFormat;
  NewsListView listView;
  ImageView retryButton;
  View errorView;
  ArrayList items;
  ProgressBar progressBar;
  SharedPreferences prefs;
  SharedPreferences.Editor prefsEditor;
  private static Handler handler;
  public static boolean isRefreshing = false;
  int channelId = 41;
  boolean hasNoMoreNext = false;
  private int pageIndex = 0;
  int scrollCount = 0;
  boolean hasNoData = false;
  /**
   * Written by ProgramScrollListener when scrolling stops: the first visible position and that
   * row's top offset in pixels.
   */
  int savedFirstPosition;
  int savedTop;
  private View.OnClickListener clickListener = new ProgramClickListener(this);
  private AbsListView.OnScrollListener scrollListener = new ProgramScrollListener(this);

  /**
   * The channelId argument is not stored; the field keeps its initial value.
   */
  public static ProgramFragment newInstance(int channelId, Context context) {
    ProgramFragment fragment = new ProgramFragment();

    ProgramFragment.context = context;

    return fragment;
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ProgramFragment");
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ProgramFragment");
  }

  final void loadData() {
    // Type 0 means no connection: the list is replaced by the error view and retry button, and
    // both of them call loadData again.
    if (AppUtils.getNetworkType(context) != 0) {
      new ForumListTask(this).execute(new Void[0]);
    } else {
      listView.setVisibility(View.GONE);
      errorView.setVisibility(View.VISIBLE);
      retryButton.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);

      if (isAdded()) {
        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      }
    }
  }

  private void initViews() {
    leftButton = (ImageView) rootView.findViewById(R.id.left_button);
    rightButton = (ImageView) rootView.findViewById(R.id.right_button);
    touchOverlay = rootView.findViewById(R.id.touch_overlay);
    playButton = (ImageView) rootView.findViewById(R.id.play_button);
    titleView = (TextView) rootView.findViewById(R.id.title);
    // Uses context, so onActivityCreated assigns it before calling this method.
    slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();

    titleView.setText(this.getString(R.string.forum_name));

    leftButton.setOnClickListener(clickListener);
    rightButton.setOnClickListener(clickListener);
    playButton.setOnClickListener(clickListener);

    touchOverlay.setOnTouchListener(new ProgramTouchListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_sliding_list, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    activity = getActivity();
    context = activity;
    rootView = getView();

    initViews();

    listView = (NewsListView) rootView.findViewById(R.id.news_list);
    retryButton = (ImageView) rootView.findViewById(R.id.retry_button);
    errorView = rootView.findViewById(R.id.error_view);
    progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
    // The same preference file where NewsDetailFragment writes isPlayingId.
    prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    items = new ArrayList();

    listView.setPullLoadEnable(true);
    listView.setPullRefreshEnable(true);
    listView.setPullRefreshListener(this);
    listView.setOnScrollListener(scrollListener);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    handler = new Handler();
    // No item click handler is set, so tapping a row does nothing here.
    listView.setOnItemClickListener(null);

    errorView.setOnClickListener(clickListener);
    retryButton.setOnClickListener(clickListener);

    // Runs last, once every view it may hide or show is bound.
    loadData();
  }

  /**
   * Each row holds tid, subject, isimage and views. A nonzero errorcode returns items unchanged,
   * an empty data array sets hasNoData, and an exception is logged and returns items with whatever
   * rows were added before it.
   */
  public ArrayList parseList(JSONObject json, ArrayList items) {
    try {
      int errorCode = json.getInt("errorcode");

      if (errorCode == 0) {
        JSONArray newsArray = json.getJSONArray("data");

        if (newsArray.length() > 0) {
          for (int i = 0; i < newsArray.length(); i++) {
            int newsId = newsArray.getJSONObject(i).getInt("tid");
            String title = newsArray.getJSONObject(i).getString("subject");
            String isimage = newsArray.getJSONObject(i).getString("isimage");
            String views = newsArray.getJSONObject(i).getString("views");

            HashMap article = new HashMap();
            article.put("tid", newsId);
            article.put("subject", title);
            article.put("isimage", isimage);
            article.put("views", views);

            // 下拉刷新时替换原有列表项
            if (isRefreshing && items.size() > 0) {
              if (i < items.size()) {
                items.remove(i);
              }

              items.add(i, article);
            } else {
              items.add(article);
            }
          }

          return items;

        } else {
          hasNoData = true;
        }
      }
    } catch (Exception e) {
      Log.e("Exception", e.getMessage().toString());
    }

    return items;
  }

  @Override
  public void onRefresh() {
    if (!isRefreshing) {
      // Runs after 2000 ms on the handler created in onActivityCreated; nothing is queued while
      // isRefreshing is true.
      handler.postDelayed(new ProgramRefreshRunnable(this), 2000);
    }
  }

  @Override
  public void onLoadMore() {
    if (!hasNoMoreNext) {
      handler.postDelayed(new ProgramLoadMoreRunnable(this), 2000);
    }
  }

  public void openMenu() {
    // From right-only mode, switches to both sides with full-screen swiping so the left menu can
    // open; any other mode is left as it is.
    if (slidingMenu.getMode() == SlidingMenu.RIGHT) {
      slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
      slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

    slidingMenu.showMenu();
  }

  public void closeMenu() {

    // The same check as openMenu, mirrored for the right-hand menu.
    if (slidingMenu.getMode() == SlidingMenu.LEFT) {
      slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
      slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

    slidingMenu.showSecondaryMenu();
  }

}
