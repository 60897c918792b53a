/*
 * A paged list of threads for one forum, with six tab buttons numbered 7 to 12, a collapsible
 * filter panel, and pull-to-refresh plus load-more. onActivityCreated reads fid, title and type
 * from the arguments, binds views, sets up the list and starts the first load through
 * ForumListLoadTask. parseThreads turns a JSON reply into maps appended to a list. Refresh and
 * load-more are posted through a Handler with a two-second delay. Package-visible fields such as
 * pageIndex, selectedTab, threadList and the views are read and changed directly by the listeners
 * and tasks in this package.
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
import android.widget.Button;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumListFragment extends Fragment implements PullRefreshListener
{
    /**
     * This flag is static, so every instance shares it. onRefresh schedules work only while it is
     * false.
     */
    public static boolean topPullEnabled = true;
    
    boolean       bottomPullEnabled = false;
    boolean       loading         = false;
    /**
     * Holds a tab number from 7 to 12, not an index, starting at 7. It decides which tab onResume
     * highlights and which edit screen publish opens.
     */
    int           selectedTab = 7;
    
    int    forumId;
    private String forumTitle;
    /**
     * setupList calls equals on this value, so the type argument must not be null. Values other
     * than "luntan", "fabu" and "pinglun" leave the title unset and the publish button visible.
     */
    String forumType;
    
    private ImageView menuButton;
    private ImageView playButton;
    private ImageView publishButton;
    private TextView titleView;
    
    NewsListView  listView;
    /**
     * listAdapter and handler are static, and each setupList call replaces them. The most recently
     * set-up instance therefore owns both.
     */
    public static TopicListAdapter listAdapter;
    private static Handler handler;

    Context        context;
    private View rootView;
    private FragmentActivity activity;
    SimpleDateFormat dateFormat;
    /**
     * Each row is a map with the keys tid, dateline, subject and replies, as built by
     * parseThreads.
     */
    ArrayList<Map<String, Object>> threadList;
    
    SlidingMenu slidingMenu;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean filterHidden = false;
    
    /**
     * fid, title and type go into the argument bundle under the keys that onActivityCreated reads
     * back.
     */
    public static ForumListFragment newInstance(int fid, String title, Context context, String type)
    {
        ForumListFragment forumFragment = new ForumListFragment();
        Bundle args = new Bundle();
        args.putInt("fid", fid);
        args.putString("title", title);
        args.putString("type", type);
        forumFragment.setArguments(args);
        return forumFragment;
    }
    
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = getActivity();
        // rootView and the arguments are needed before bindViews. loadThreads runs last because it
        // uses the views and the handler created in setupList.
        rootView = getView();
        forumId = getArguments().getInt("fid");
        forumTitle = getArguments().getString("title");
        forumType = getArguments().getString("type");
        
        bindViews();
        initTopBar();
        setupList();
        loadThreads();
    } 

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_forumlist, container, false);
    }
    
    /**
     * The filter toggle and the tabs get the listener here, while the reload controls get it in
     * setupList.
     */
    private void bindViews()
    {
        listView = (NewsListView) rootView.findViewById(R.id.newsList);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingBar);
        reloadImage = (ImageView) rootView.findViewById(R.id.reloadImage);
        reloadView = rootView.findViewById(R.id.reloadView);
        filterArrow = (ImageView) rootView.findViewById(R.id.filterArrow);
        tabButton7 = (Button) rootView.findViewById(R.id.tabButton7);
        tabButton8 = (Button) rootView.findViewById(R.id.tabButton8);
        tabButton9 = (Button) rootView.findViewById(R.id.tabButton9);
        tabButton10 = (Button) rootView.findViewById(R.id.tabButton10);
        tabButton11 = (Button) rootView.findViewById(R.id.tabButton11);
        tabButton12 = (Button) rootView.findViewById(R.id.tabButton12);
        filterPanel = rootView.findViewById(R.id.filterPanel);
        filterToggle = rootView.findViewById(R.id.filterToggle);
        filterToggle.setOnClickListener(clickListener);
        tabButton7.setOnClickListener(clickListener);
        tabButton8.setOnClickListener(clickListener);
        tabButton9.setOnClickListener(clickListener);
        tabButton10.setOnClickListener(clickListener);
        tabButton11.setOnClickListener(clickListener);
        tabButton12.setOnClickListener(clickListener);
    }

    private void initTopBar() {
		menuButton = (ImageView) rootView.findViewById(R.id.btnMenu);
		playButton = (ImageView) rootView.findViewById(R.id.btnPlay);
		publishButton = (ImageView) rootView.findViewById(R.id.btnSubmit);
		titleView = (TextView) rootView.findViewById(R.id.tvTitle);
		
		publishButton.setImageResource(R.drawable.top_bar_publish_selector);
		// Adds 10dp of right padding to the publish icon, converted to pixels for the screen
		// density.
		publishButton.setPadding(0, 0, AppUtils.dipToPx(context, 10.0F), 0);
		
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		publishButton.setOnClickListener(clickListener);
	}
    
    /**
     * Views and paging state that ForumListClickListener, ForumScrollListener and the load task
     * read or change directly.
     */
    ProgressBar loadingBar;
    ImageView reloadImage;
    View reloadView;
    
    View filterPanel;
    private View filterToggle;
    ImageView filterArrow;
    Button tabButton7;
    Button tabButton8;
    Button tabButton9;
    Button tabButton10;
    Button tabButton11;
    Button tabButton12;
    
    int pageIndex;
    /**
     * ForumScrollListener updates these when scrolling stops. They hold the first visible row
     * index and that row's top offset in pixels, which is negative when the row is partly scrolled
     * off.
     */
    int savedFirstPosition;
    int savedTop;
    
    private void setupList()
    {
    	Lorvono manager = (Lorvono) context.getApplicationContext();
		slidingMenu = manager.getSlidingMenu();
		// Dragging the side menu stays off while the list is shown. btnMenu restores it.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
        prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        threadList = new ArrayList<Map<String, Object>>();
        
        // "luntan" shows the forum title. "fabu" and "pinglun" hide the publish button and show a
        // fixed string instead.
        if (forumType.equals("luntan")) {
        // 设置标题
        titleView.setText(forumTitle);
        } else if (forumType.equals("fabu")) {
        	publishButton.setVisibility(View.GONE);
        	titleView.setText(getString(R.string.my_pub));
        } else if (forumType.equals("pinglun")) {
        	publishButton.setVisibility(View.GONE);
        	titleView.setText(getString(R.string.my_pinglun));
        }
        
        // 设置下拉刷新和上拉加载更多
        listView.setPullLoadEnable(true);
        listView.setPullRefreshListener(this);
        
        // 添加滚动事件监听器
        listView.setOnScrollListener(scrollListener);
        
        // 设置显示下拉刷新的时间（最后刷新时间）
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The key does not depend on forumType. When nothing has been saved, null is passed to the
        // list.
        String lastRefreshTime = prefs.getString("LastRefreshTime_luntan", null);
        listView.setRefreshTime(lastRefreshTime);
        
        pageIndex = 0;
        // The handler is created here on the main thread. Runnables posted from parseThreads, or
        // delayed by onRefresh and onLoadMore, therefore run on the main thread.
        handler = new Handler();
        listView.setOnItemClickListener(null);
        listAdapter = new TopicListAdapter(activity, threadList, forumType);
        listView.setAdapter(listAdapter);
        reloadView.setOnClickListener(clickListener);
        reloadImage.setOnClickListener(clickListener);
    }
    
    /**
     * All six tabs are reset first and then the given one is marked, so exactly one tab looks
     * selected.
     */
    final void selectTab(Button tabButton)
    {
        tabButton7.setBackgroundResource(R.drawable.forumlist_tab_default_bg);
        tabButton8.setBackgroundResource(R.drawable.forumlist_tab_default_bg);
        tabButton9.setBackgroundResource(R.drawable.forumlist_tab_default_bg);
        tabButton10.setBackgroundResource(R.drawable.forumlist_tab_default_bg);
        tabButton11.setBackgroundResource(R.drawable.forumlist_tab_default_bg);
        tabButton12.setBackgroundResource(R.drawable.forumlist_tab_default_bg);
        tabButton.setBackgroundResource(R.drawable.forumlist_tab_selected_bg);
    }
    
    final void loadThreads()
    {
        // Any network type other than 0 starts a new load task. With 0, the list is hidden, the
        // reload controls are shown, and a toast appears if the fragment is attached.
        boolean networkAvailable = AppUtils.getNetworkType(context) != 0;
        if (networkAvailable == true)
        {
            ForumListLoadTask loadTask = new ForumListLoadTask(this);
            loadTask.execute();
        } else {
            listView.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            reloadImage.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            if (isAdded()) {
            	Toast.makeText(context, getString(R.string.title_data_load_network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Appends to the list passed in and returns that same list. On errorcode 0, each element of
     * data adds one map; for example, one element with tid 5 adds a map whose tid is 5. If an
     * element lacks a key, parsing stops there and the earlier rows stay added. Any other
     * errorcode posts the message2 text and disables load-more. Every exception is logged and the
     * list is returned as it stands.
     */
    public ArrayList parseThreads(JSONObject json, ArrayList list)
    {
        try
        {
            int errorcode = json.getInt("errorcode");
            if (errorcode == 0)
            {
                JSONArray jsonArray = json.getJSONArray("data");                
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    int    tid       = jsonArray.getJSONObject(i).getInt("tid");
                    String dateline  = jsonArray.getJSONObject(i).getString("dateline");
                    String subject  = jsonArray.getJSONObject(i).getString("subject");
                    String replies   = jsonArray.getJSONObject(i).getString("replies");
                    
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("tid", tid);
                    item.put("dateline", dateline);
                    item.put("subject", subject);
                    item.put("replies", replies);
                    
                    list.add(item);
                }
            } else {
            	// The value is final so the posted Runnable can capture it.
            	final String message = json.getString("message2");
            	// 在后台线程解析，提示和列表交给主线程
            	handler.post(new Runnable() {
            		public void run() {
            			if (isAdded()) {
            				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            			}
            			listView.setPullLoadEnable(false);
            		}
            	});
            }
        } catch (Exception ex){
            Log.e("Exception", ex.getMessage().toString());
        }
        return list;
    }
    
    @Override
    public void onRefresh()
    {
        // The refresh runnable is scheduled only while topPullEnabled is false, and it runs 2000
        // ms later.
        if (topPullEnabled == false)
        {
            handler.postDelayed(new ForumListRefreshRunnable(this), 2000);
        }
    }
    
    @Override
    public void onLoadMore()
    {
    	// bottomPullEnabled starts false, so load-more is scheduled 2000 ms later unless something
    	// has set the flag.
    	if (bottomPullEnabled == false)
        {
    		handler.postDelayed(new ForumListLoadMoreRunnable(this), 2000);
        }
    }
    
    /**
     * Both listeners are created during construction. They keep only the fragment and read its
     * fields when events arrive.
     */
    private AbsListView.OnScrollListener scrollListener = new ForumScrollListener(ForumListFragment.this);
    
    private View.OnClickListener clickListener = new ForumListClickListener(ForumListFragment.this);
    
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }
    
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    public void onPause() {
		super.onPause();
		// 友盟统计分析代码
		MobclickAgent.onPageEnd("UserCenterLunTan");
		// end 统计代码
	}

	public void onResume() {
		super.onResume();
		// 友盟统计分析代码
		MobclickAgent.onPageStart("UserCenterLunTan");
		// end 统计代码
		   
		if (selectedTab == 7) {
		        selectTab(tabButton7);
		    } else if (selectedTab == 8) {
		        selectTab(tabButton8);
		    } else if (selectedTab == 9) {
		        selectTab(tabButton9);
		    } else if (selectedTab == 10) {
		        selectTab(tabButton10);
		    } else if (selectedTab == 11) {
		        selectTab(tabButton11);
		    } else if (selectedTab == 12) {
		        selectTab(tabButton12);
		    }
	}
}
