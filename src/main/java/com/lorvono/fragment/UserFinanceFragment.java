/*
 * Shows the signed-in user's finance records as a paged list with pull-to-refresh and load-more.
 * onActivityCreated binds the views, wires the click and scroll listeners, prepares preferences
 * and the adapter, then starts the first load. Later loads come from the retry views,
 * pull-to-refresh and load-more, and each one runs a FinanceLoadTask. Page, items and the loading
 * flags are package-visible so the helper classes can read and change them. refreshing, adapter,
 * handler and title are static, so every instance of this fragment shares them.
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

/**
 * @program      用户中心
 * @description  UserFinanceFragment.java （用户－我的金融）
 */
public class UserFinanceFragment extends Fragment implements
        PullRefreshListener
{

    // 屏幕显示
    private View rootView;
    private FragmentActivity activity;
    /**
     * Set to the host activity in onActivityCreated; the click listener casts it to
     * SlidingMainActivity.
     */
    Context context;
    /**
     * Holds the user id, playback state and last refresh time; prefsEditor writes back to the same
     * file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    NewsListView listView;
    public static TopicListAdapter adapter;
    private static Handler handler;
    SlidingMenu slidingMenu;
    /**
     * loadingMore is true from a load-more step until its task finishes, and it guards onLoadMore.
     * When ended is true, the task keeps the list and shows a last-page toast.
     */
    boolean loadingMore = false, ended = false;
    /**
     * Starts true, so onRefresh ignores pulls until the first task's applyResult clears it.
     */
    public static boolean refreshing = true;
    ProgressBar progressBar;
    ImageView retryButton;
    View errorView;
    /**
     * Rows as HashMaps with tid, dateline and subject, filled by parseItems; each adapter is built
     * over this same list.
     */
    ArrayList  items;
    SimpleDateFormat dateFormat;

    private ImageView menuButton;
    private ImageView playButton;
    private TextView titleView;

    /**
     * Zero-based page sent as pager; 0 means a full refresh that replaces the list.
     */
    int page;
    int scrollPosition;
    int scrollOffset;
    /**
     * Static, so the latest newInstance call sets the adapter title for every instance.
     */
    static String title;
    
    /**
     * 实例化
     * 
     * @param context
     * @return fragment
     */
    public static UserFinanceFragment newInstance(Context context,
            String tabTitle)
    {
        // Keeps tabTitle in the static title, which initList and the load task pass to each
        // adapter they build.
        UserFinanceFragment fragment = new UserFinanceFragment();
        title = tabTitle;
        return fragment;
    }

    /**
     * 绑定布局列表
     */
    private void bindListViews()
    {
        listView = (NewsListView) this.rootView
                .findViewById(R.id.listview_category);
        progressBar = (ProgressBar) this.rootView
                .findViewById(R.id.progressbar_loading);
        retryButton = (ImageView) this.rootView.findViewById(R.id.button_retry);
        errorView = this.rootView.findViewById(R.id.message_error);
        // The error view and retry button share the click listener, which reloads the current
        // page.
        errorView.setOnClickListener(clickListener);
        retryButton.setOnClickListener(clickListener);
    }

    /**
     * 绑定title栏
     */
    private void bindHeaderViews()
    {
        menuButton = (ImageView) this.rootView.findViewById(R.id.menu_button);
        playButton = (ImageView) this.rootView.findViewById(R.id.play_button);
        titleView = (TextView) this.rootView.findViewById(R.id.header_title);
        titleView.setText(getString(R.string.txt_user_finance));
        playButton.setImageResource(R.drawable.header_button_music_play);
        menuButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
    }

    /**
     * 初始列表、缓存等
     */
    private void initList()
    {
        Lorvono app = ((Lorvono) context
                .getApplicationContext());
        slidingMenu = app.getSlidingMenu();
        // The menu button sets TOUCHMODE_FULLSCREEN again, undoing this call.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        // Every key this fragment and its helpers read, such as userid, playtype and isPlayingId,
        // comes from this one preferences file.
        prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        items = new ArrayList();
        // parseItems turns load more off on a nonzero errorcode, and applyResult turns both pull
        // gestures on at the end of each task.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshListener(this);
        listView.setOnScrollListener(scrollListener);
        // Format of the time stored under LastRefreshTime_wodejinrong and shown in the list
        // header.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String lastRefreshTime = prefs.getString("LastRefreshTime_wodejinrong", null);
        listView.setRefreshTime(lastRefreshTime);
        
        page=0;
        // Static handler on the UI thread that delays the refresh and load-more steps by two
        // seconds.
        handler = new Handler();
        // 设置列表点击事件
        listView.setOnItemClickListener(null);
        // The list starts empty; each finished task replaces this adapter with one over the filled
        // items.
        adapter = new TopicListAdapter(activity, items,title);
        listView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    final void loadData()
    {
        // A network type of 0 leads to the network-error branch: the error view and retry button
        // show, and no task starts.
        if (AppUtils.getNetworkType(context) != 0)
        {
            new FinanceLoadTask(this).execute();
        }
        else
        {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (isAdded()){Toast.makeText(context, getString(R.string.msg_networkerror),
                    Toast.LENGTH_SHORT).show();}                 
        }
    }

    /**
     * 解析json数据
     * 
     * @param json
     * @param items
     * @return items
     */
    public ArrayList parseItems(JSONObject json, ArrayList items)
    {
        // Expects errorcode and, when it is 0, a data array whose entries each hold tid, dateline
        // and subject. Rows are appended to the given list, and that same list is returned.
        try
        {
            final int iErrorCode = json.getInt("errorcode");    
            if (iErrorCode == 0)
            {
                final JSONArray dataList = json.getJSONArray("data"); 
                for (int i = 0; i < dataList.length(); i++)
                {
                    int tid = dataList.getJSONObject(i).getInt("tid");
                    String dateline = dataList.getJSONObject(i).getString("dateline");
                    String subject = dataList.getJSONObject(i).getString("subject");
                    HashMap<String,Object> item = new HashMap<String,Object>();
                    item.put("tid", tid);
                    item.put("dateline", dateline);
                    item.put("subject", subject);
                    items.add(item);
                }
            }
            else
            {
                // Any nonzero errorcode shows the server's message2 text and turns load more off.
                final String strMessage = json.getString("message2");
                if (isAdded()){Toast.makeText(UserFinanceFragment.this.getActivity(), strMessage, Toast.LENGTH_SHORT)
                .show();}
                listView.setPullLoadEnable(false);
            }
        }
        catch (Exception e)
        {
            // A parsing failure is only logged. Rows added before it stay in the list, and the
            // list is still returned.
            Log.e("Exception", e.getMessage().toString());
        }
        return items;
    }

    @Override
    public void onRefresh()
    {
        // Pulls are ignored while refreshing is set, which lasts from the refresh step until
        // applyResult. Otherwise the refresh starts two seconds later.
        if (!refreshing)
        {
            handler.postDelayed(new FinanceRefreshRunnable(this), 2000L);
        }
    }

    @Override
    public void onLoadMore()
    {
        // Pulls are ignored while a load-more task is flagged; otherwise the next page is
        // requested two seconds later.
        if (!loadingMore)
        {
            handler.postDelayed(new FinanceLoadMoreRunnable(this), 2000L);
        }
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState)
    {
        super.onActivityCreated(saveInstanceState);
        // The order matters: views must be bound before initList configures listView, and loadData
        // needs prefs and the adapter in place. getView works here because onCreateView has
        // already returned.
        activity = getActivity();
        context = getActivity();
        rootView = getView();
        bindListViews();
        bindHeaderViews();
        initList();
        loadData();
    }

    /**
     * 滚动条监听
     */
    private AbsListView.OnScrollListener scrollListener = new FinanceScrollListener(this);

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new FinanceClickListener(this);

    /**
     * 绑定布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle saveInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        return v;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Analytics page end and page start are paired across onPause and onResume under one page
        // name.
        MobclickAgent.onPageEnd("UserCenterWodejinrong");
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("UserCenterWodejinrong");
    }
}
