/*
 * Shows a paged list of programs for one type id, with a header built from the row the server
 * flags as first. onActivityCreated binds the views, reads the arguments, sets up preferences,
 * image loading and the adapter, and then calls loadData. Pull-to-refresh and load-more each post
 * a runnable after a two-second delay; the runnable adjusts page and calls loadData again.
 * loadData starts a LoadListTask, which calls parseList to append rows to dataList, the same list
 * the adapter shows. ProgramListScrollListener records the scroll position so that a load-more can
 * restore it.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.ProgramListAdapter;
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
 * 
 * 专辑列表页面
 * 
 *       功能
 *       1.下拉刷新列表
 *       2.上拉加载更多
 *       3.点击播放按钮
 *
 */
public class ProgramListFragment extends Fragment implements PullRefreshListener {
	
	//会话变量
	public static ProgramListAdapter adapter;
	/**
	 * Static, so the value is shared across instances. RefreshRunnable sets it and LoadListTask
	 * clears it.
	 */
	public static boolean refreshing = false;
	
	//类全局变量
	private View rootView;
	private FragmentActivity activity;
	/**
	 * The activity this instance is attached to, set in onActivityCreated.
	 */
	Context context;
	SlidingMenu slidingMenu;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	SimpleDateFormat dateFormat;
	/**
	 * Holds one HashMap per program row. The adapter is built over this same list, so the list is
	 * changed in place rather than replaced.
	 */
	ArrayList dataList;
	NewsListView listView;
	TextView infoText;
	TextView titleText;
	ImageView headerImage;
	
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleBarText;
	View retryLayout;
	ImageView retryImage;
	ProgressBar progressBar;
	
	/**
	 * True from ProgramListLoadMoreRunnable until the next LoadListTask finishes. While true,
	 * header updates are skipped and the scroll position is restored afterwards.
	 */
	boolean loadingMore = false;
	/**
	 * Zero-based page number sent as the pager parameter. Load-more increments it and refresh
	 * resets it to 0.
	 */
	int page = 0;
	/**
	 * Adapter position and pixel offset of the top visible row, recorded when scrolling stops.
	 */
	int firstVisiblePosition, firstVisibleTop;
	/**
	 * The header fields start empty and are filled by parseList from the row flagged first.
	 * LoadListTask substitutes the defaults for an empty title or picture.
	 */
	String headerTitle = "";
	String headerPic = "";
	String headerViews = "";
	String headerComments = ""; 
	/**
	 * Set by an empty page, which then shows the no-more-data toast instead of refreshing the
	 * adapter; LoadListTask clears it before each parse.
	 */
	boolean noMoreData = false;
	
	/**
	 * Static and replaced in each onActivityCreated. It is created on the UI thread, so the
	 * delayed runnables run there.
	 */
	private static Handler handler;
	DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader;
	
	//普通全局变量
    int typeId;
    /**
     * Read from the arguments in onActivityCreated; they are used only when the server's header
     * row leaves a field empty.
     */
    String defaultTitle = "";
    String defaultPic = "";
    
    //监听器变量
    private View.OnClickListener clickListener = new ProgramListClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new ProgramListScrollListener(this);


	/**
	 * 功能： 创建列表页面实例并保存列表参数
	 */
	public static ProgramListFragment newInstance(int typeid, String defaulttitle, String defaultpic, Context c) {
		// The arguments are kept in a Bundle, so they survive the fragment being recreated.
		ProgramListFragment fragment = new ProgramListFragment();
		Bundle args = new Bundle();
		args.putInt("typeId", typeid);
		args.putString("defaultPic", defaultpic);
		args.putString("defaultTitle", defaulttitle);
		fragment.setArguments(args);
		
		return fragment;
	}

	final void loadData() {
		// When getNetworkType returns 0, no task starts. The retry views appear instead, and a
		// toast shows if the fragment is attached.
		if (AppUtils.getNetworkType(context) == 0) {
			listView.setVisibility(View.GONE);
			retryImage.setVisibility(View.VISIBLE);
			retryLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if(isAdded()){
				Toast.makeText(context, getResources().getString(R.string.alert_networkerror), Toast.LENGTH_SHORT).show();
			}
		} else {
			// An AsyncTask instance runs only once, so each load creates a new task.
			new LoadListTask(this).execute();
		}
	}
	
	/**
	 * 
	 * 功能： 绑定视图
	 */
	private void findListViews(){
		listView = (NewsListView)rootView.findViewById(R.id.programlist_listview);
		infoText = (TextView)rootView.findViewById(R.id.programlist_header_info);
		titleText = (TextView)rootView.findViewById(R.id.programlist_header_title);
		headerImage = (ImageView)rootView.findViewById(R.id.programlist_header_img);
		
		retryImage = (ImageView)rootView.findViewById(R.id.programlist_retry);
		retryLayout = (View)rootView.findViewById(R.id.programlist_retry_button);
		progressBar = (ProgressBar)rootView.findViewById(R.id.programlist_loading_first);
		
		// The retry button and the retry image share clickListener, which reloads the data for
		// either.
		retryLayout.setOnClickListener(clickListener);
		retryImage.setOnClickListener(clickListener);

	}
	
	/**
	 * 
	 * 功能： 绑定主菜单的视图
	 */
	private void findTitleBarViews(){
		//顶部菜单按钮
		menuButton = (ImageView)rootView.findViewById(R.id.title_menu);
		playButton = (ImageView)rootView.findViewById(R.id.title_play);
		titleBarText = (TextView)rootView.findViewById(R.id.cat_title_text);
		titleBarText.setText(R.string.category_tingshu);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 
	 * 功能： 解析列表JSON数据
	 */
	public ArrayList parseList(JSONObject listjsonObject, ArrayList list) {
		try {
			// An errorcode other than 0 leaves the list unchanged and does not set noMoreData, so
			// the adapter is notified with the old rows.
			int errorcode = listjsonObject.getInt("errorcode");
			if (errorcode == 0) {
				JSONArray listArray = listjsonObject.getJSONArray("data");
				
				// An empty data array is the only case that sets noMoreData.
				if(listArray.length() > 0){
					for (int i = 0; i < listArray.length(); i++) {
						int id = listArray.getJSONObject(i).getInt("pid");
						String title = listArray.getJSONObject(i).getString("subject");
						String viewnum = listArray
								.getJSONObject(i).getString("views");
						String commentnum = listArray.getJSONObject(i).getString("comment");
						String dateline = listArray.getJSONObject(i).getString(
								"dateline");
						String imgUrl = "";
						// isimage is optional, so rows without it keep an empty picture URL. Every
						// other key is read with getString or getInt, and a missing key throws,
						// which ends the loop.
						if (listArray.getJSONObject(i).has("isimage")) {
							imgUrl = listArray.getJSONObject(i).getString("isimage");
						}
						String ismp3 = listArray.getJSONObject(i).getString("ismp3");
						String author = listArray.getJSONObject(i).getString("author");
						
						//获取列表头部属性
						String first = listArray.getJSONObject(i).getString("first");
						// A row whose first is "1" becomes the header and is not added to the
						// list. If several rows are flagged this way, the last one wins.
						if (first.equals("1")) { //当前第一行
							headerTitle = title;
							headerPic = imgUrl;
							headerViews = viewnum;
							headerComments = commentnum;
						} else {
							// The map keys are fixed. aid and type are Integers while the counts
							// stay strings, and playId joins "ting" with the id, so pid 17 gives
							// "ting17".
							HashMap map = new HashMap();

							map.put("aid", Integer.valueOf(id));
							map.put("title", title);
							map.put("ismp3", ismp3);
							map.put("pic", imgUrl);
							map.put("viewnum", viewnum);
							map.put("commentnum", commentnum);
							map.put("username", author);
							map.put("dateline", dateline);
							map.put("page", "tingshu");
							map.put("type", Integer.valueOf(1));
							map.put("playId", "ting" + id);
							map.put("nid", "1");
							map.put("typeid", "52");
							map.put("html", "http://demo.service.example/webservice.php?mod=fbook&ac=viewbook&pid="+id);
							list.add(map);
						}
					}
				}else{
					//没有更多文章了
					noMoreData = true;
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}
		return list;
	}
	
	/*
	 * 启动下拉刷新更新列表任务
	 */
	@Override
	public void onRefresh() {
		// Both refresh and load-more wait 2000 ms before the runnable changes page and calls
		// loadData.
		handler.postDelayed(new RefreshRunnable(this), 2000);
	}

	/*
	 * 启动上拉加载更多任务
	 */
	@Override
	public void onLoadMore() {
		// The load-more runnable increments page before loading, so the request asks for the
		// following page.
		handler.postDelayed(new ProgramListLoadMoreRunnable(this), 2000);
	}
	/**
	 * 
	 * 功能： 当依附的activity已经创建完成，这个生命周期方法将被调用
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//设置布局 
		activity = getActivity();
		context = activity;
		typeId = getArguments().getInt("typeId");
		defaultPic = getArguments().getString("defaultPic");
		defaultTitle = getArguments().getString("defaultTitle");
		// getView returns the layout inflated in onCreateView, which both find methods search.
		rootView = getView();
		findListViews();
		findTitleBarViews();
		slidingMenu = ((Lorvono)context.getApplicationContext()).getSlidingMenu();
		// Sliding from above is disabled while this screen is shown; the menu button turns
		// full-screen sliding back on.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		// The same preferences file PublishRequestFragment opens. It holds playtype and
		// isPlayingId, read by the play button, as well as the refresh-time keys.
		preferences = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		editor = preferences.edit();
		
		dataList = new ArrayList();	
		//创建图片Loader
		imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.empty_photo)
			.cacheInMemory().cacheOnDisc()
			.build();	
		// ImageLoader is a process-wide singleton, so it is initialised with the default
		// configuration only the first time.
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration config = ImageLoaderConfiguration
					.createDefault(context);
			imageLoader.init(config);
		}
		
		//列表刷新
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setPullRefreshListener(this);
		
		listView.setOnScrollListener(scrollListener);
		
		// Minute-precision format for the stored last-refresh text shown by the list.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		handler = new Handler();
		//禁用点击事件
		listView.setOnItemClickListener(null);
		
		//初始化列表适配器
		adapter = new ProgramListAdapter(context, dataList);
		// The adapter wraps dataList itself, so later appends become visible after
		// notifyDataSetChanged.
		listView.setAdapter(adapter);
		
		
		//加载列表数据
		loadData();
	}

	/**
	 * 
	 * 功能： 初始化fragment布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载fragment目前显示的内容
		return inflater.inflate(R.layout.fragment_programlist, container, false);
	}

	/**
	 * 
	 * 功能： fragment销毁时调用的方法
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 
	 * 功能： 当Fragment第一次显示时,如果hidden为false，不会调用该方法
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	

	/**
	 * 
	 * 功能： 页面暂停时结束页面统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The MobclickAgent page calls are paired: onResume starts and onPause ends the same page
		// name.
		MobclickAgent.onPageEnd("ProgramItemFragment");
	}

	
	/**
	 * 
	 * 功能： 页面恢复时开始页面统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProgramItemFragment");
		
	}
	
}
