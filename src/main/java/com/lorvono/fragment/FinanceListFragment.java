/*
 * Lists finance forum entries in a pull-to-refresh NewsListView. Four tabs choose sortId 3 to 6.
 * onActivityCreated reads forumId and title from the arguments, builds the views and an options
 * dialog, sets up the list state, and calls loadData. When online, loadData starts a
 * FinanceListLoadTask; when offline, it shows the error view. Pull-to-refresh and load-more post
 * delayed runnables: one resets page to 0 and the other advances it, and both then load again.
 * ScrollStateListener saves the scroll position that the task restores after a load-more.
 */
package com.lorvono.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.FinanceAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinanceListFragment extends Fragment implements PullRefreshListener{
	private FragmentActivity activity;
	private View rootView;
	private TextView titleView, optionOne, optionTwo;
	private ImageView menuButton, actionButton, playButton;
	ImageView errorImage;
	Dialog dialog;
	NewsListView listView;
	Button tabFirst, tabSecond, tabThird, tabFourth;
	ProgressBar progressBar;
	View errorView;
	Context context;
	/**
	 * Replaced by the load task after every successful result. It is static, so all instances
	 * share it.
	 */
	public static FinanceAdapter adapter;
	private String title;
	/**
	 * Sent as fid in the list request and passed to the edit screens.
	 */
	int forumId;
	/**
	 * Zero-based page sent as pager. Page 0 replaces dataList and records the refresh time; higher
	 * pages append.
	 */
	int page;
	/**
	 * Set only by the load-more runnable. It is passed to the adapter and triggers the scroll
	 * restore, and the task clears it after each result.
	 */
	boolean loadingMore = false;
	public static boolean refreshing = true;
	/**
	 * The selected tab: 3 to 6 for the first to fourth tab, starting on the first. It goes into
	 * the request and the refresh-time key, and it picks the field that parseForumList stores as
	 * Finanid.
	 */
	int sortId = 3;
	/**
	 * Rows for the adapter. Each row is a HashMap with tid, dateline, subject and nid, plus
	 * Finanid when sortId is 3 or 4.
	 */
	ArrayList dataList;
	SlidingMenu slidingMenu;
	boolean loadFailed = false;
	/**
	 * Written by ScrollStateListener when scrolling stops. firstVisibleTop is the pixel offset of
	 * the top visible row.
	 */
	int firstVisibleItem;
	int firstVisibleTop;
	/**
	 * Created in setupList. It delays refresh and load-more by 2000 ms.
	 */
	private static Handler handler;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	SimpleDateFormat dateFormat;

	private AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	private View.OnClickListener clickListener = new TabClickListener(this);

	/**
	 * Builds a dialog with no title from resId, pinned 38 dp down at the top left. The dialog
	 * parameter is overwritten, so callers must use the returned value.
	 */
	private Dialog buildDialog(Dialog dialog,int resId){
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(resId, null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.y = AppUtils.dipToPx(context, 38);

		dialogWindow.setAttributes(lp);
		// With TOP gravity, lp.y counts down from the top edge of the screen.
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

		return dialog;
	}
	
	/**
	 * forumId and title travel in the arguments bundle, which onActivityCreated reads back.
	 */
	public static FinanceListFragment newInstance(int forumId,String title,Context context){
		FinanceListFragment fragment = new FinanceListFragment();
		Bundle args = new Bundle();
		args.putInt("forumId", forumId);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}
	private void initViews(){
		listView = (NewsListView)rootView.findViewById(R.id.listview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		tabFirst = (Button) rootView.findViewById(R.id.tab_first);
		tabSecond = (Button) rootView.findViewById(R.id.tab_second);
		tabThird = (Button) rootView.findViewById(R.id.tab_third);
		tabFourth = (Button) rootView.findViewById(R.id.tab_fourth);
		// The dialog's two options share clickListener with the tabs, so TabClickListener handles
		// option1.
		dialog = buildDialog(dialog, R.layout.dialog_options);
		optionOne = (TextView) dialog.findViewById(R.id.option1);
	    optionTwo = (TextView) dialog.findViewById(R.id.option2);
		
		errorImage = (ImageView) rootView.findViewById(R.id.imageview_error);
		errorView = rootView.findViewById(R.id.linlayout_error);
		tabFirst.setOnClickListener(clickListener);
		tabSecond.setOnClickListener(clickListener);
		tabThird.setOnClickListener(clickListener);
		tabFourth.setOnClickListener(clickListener);
		optionOne.setOnClickListener(clickListener);
	    optionTwo.setOnClickListener(clickListener);
		
		// The error layout and the error image both retry through loadData.
		errorView.setOnClickListener(clickListener);
		errorImage.setOnClickListener(clickListener);
	}
	
	private void initTitleBar(){
		menuButton = (ImageView) rootView.findViewById(R.id.ibtn_menu);
		playButton = (ImageView) rootView.findViewById(R.id.ibtn_playmusic);
		actionButton = (ImageView)rootView.findViewById(R.id.ibtn_action);
		titleView = (TextView)rootView.findViewById(R.id.tv_title);
		titleView.setText(title);
		
		actionButton.setImageResource(R.drawable.add_icon);
		int padding = AppUtils.dipToPx(context, 10);
		actionButton.setPadding(0, 0, padding, 0);
		
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);
	}
	private void setupList(){
		Lorvono gBao = (Lorvono) context.getApplicationContext();
		slidingMenu = gBao.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// These preferences hold the login flag, play state and per-sortId refresh times that the
		// listener and the task read. The task writes through editor.
		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		editor = prefs.edit();
		dataList = new ArrayList();
		listView.setPullLoadEnable(true);
		
		listView.setPullRefreshListener(this);
		listView.setOnScrollListener(scrollListener);
		// Minute-precision format for the refresh time shown on the list.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		page = 0;
		handler = new Handler();
		listView.setOnItemClickListener(null);
	}
	final void loadData() {
		// Offline, the list and spinner are hidden and the error view is shown; tapping the error
		// view retries.
		if (AppUtils.getNetworkType(context)!= 0) {
			new FinanceListLoadTask(this).execute(new Void[0]);
		} else {
			// no network available so show no connection
			listView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			errorImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.no_connection),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	// Adds the entries of a forum list response to the given list
	public ArrayList parseForumList(JSONObject jsonObj, ArrayList list) {
		try {
			// errorcode 0 means success, and each data item becomes a map. With sortId 3, Finanid
			// is read from Finanid. With 4, it is read from investid. With 5 or 6, no Finanid key
			// is stored.
			if (jsonObj.getInt("errorcode")==0) {
				JSONArray jsonArr=jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArr.length(); i++) {
					int tid = jsonArr.getJSONObject(i).getInt("tid");
					String dateline = jsonArr.getJSONObject(i).getString("dateline");
					String subject = jsonArr.getJSONObject(i).getString("subject");
					HashMap<String, Object> map = new HashMap<String, Object>();
			        map.put("tid", tid);
			        map.put("dateline", dateline);
			        map.put("subject", subject);
			        map.put("nid", 0);
			        if (sortId==3) {
						map.put("Finanid", jsonArr.getJSONObject(i).getString("Finanid"));
					}else if (sortId==4) {
						map.put("Finanid", jsonArr.getJSONObject(i).getString("investid"));
					}
			        
					list.add(map);
				}
				// Returns the same list it was given, now extended.
				return list;
			} else {
				// A nonzero errorcode shows the server's message2 and turns off pull-up loading.
				String message = jsonObj.getString("message2");
				if (isAdded()) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				}
				listView.setPullLoadEnable(false);
			}
		} catch (Exception exception) {
			// A JSON error is logged and the rows added before it are still returned.
			Log.e("Exception", exception.getMessage().toString());
		}
		return list;
	}

	// Called when the listview needs to be refresh
	@Override
	public void onRefresh() {
		// The refresh runs 2000 ms later through handler.
		handler.postDelayed(new FinanceListRefreshRunnable(this), 2000);
	}

	// Called when the listview reaches the bottom
		@Override
		public void onLoadMore() {
			// Load-more is delayed the same way.
			handler.postDelayed(new FinanceListLoadMoreRunnable(this), 2000);
		}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
		forumId = getArguments().getInt("forumId");
		title = getArguments().getString("title");
		initViews();
		initTitleBar();
		setupList();
		// The order matters: loadData needs the views, and the task uses prefs, editor and
		// dateFormat, which setupList creates.
		loadData();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_financelist, container,
				false);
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
		MobclickAgent.onPageEnd("UserCenterJinRong");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterJinRong");
		// Highlights the tab that matches sortId. A value outside 3 to 6 leaves the backgrounds as
		// they are.
		if (sortId==3) {
			tabFirst.setBackgroundResource(R.drawable.tab_on_bg);
			tabSecond.setBackgroundResource(R.drawable.tab_bg);
			tabThird.setBackgroundResource(R.drawable.tab_bg);
			tabFourth.setBackgroundResource(R.drawable.tab_bg);
		}else if (sortId==4) {
			tabFirst.setBackgroundResource(R.drawable.tab_bg);
			tabSecond.setBackgroundResource(R.drawable.tab_on_bg);
			tabThird.setBackgroundResource(R.drawable.tab_bg);
			tabFourth.setBackgroundResource(R.drawable.tab_bg);
		}else if (sortId==5) {
			tabFirst.setBackgroundResource(R.drawable.tab_bg);
			tabSecond.setBackgroundResource(R.drawable.tab_bg);
			tabThird.setBackgroundResource(R.drawable.tab_on_bg);
			tabFourth.setBackgroundResource(R.drawable.tab_bg);
		}else if (sortId==6) {
			tabFirst.setBackgroundResource(R.drawable.tab_bg);
			tabSecond.setBackgroundResource(R.drawable.tab_bg);
			tabThird.setBackgroundResource(R.drawable.tab_bg);
			tabFourth.setBackgroundResource(R.drawable.tab_on_bg);
		}
	}

}
