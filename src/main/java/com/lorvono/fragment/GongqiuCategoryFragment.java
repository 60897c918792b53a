/*
 * Shows one supply-and-demand category as a pull-to-refresh list of products. onActivityCreated
 * reads the category from the arguments, binds views, prepares preferences and the list, then
 * calls loadForums. Four helper classes share its package-private state: the click, scroll,
 * refresh and load-more objects. They read and write page, sortType, isLoadingMore, items and the
 * static refreshing flag, and call loadForums again. parseForumList turns a server reply into row
 * maps.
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
import com.lorvono.adapter.ProductAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongqiuCategoryFragment extends Fragment implements PullRefreshListener {

	private FragmentActivity activity;
	NewsListView listView;
	ProgressBar progressBar;
	ImageView emptyImage;
	public static ProductAdapter forumAdapter;
	private View rootView;
	SlidingMenu slidingMenu;
	private ImageView menuButton;
	private TextView titleView;
	private ImageView publishButton;
	private ImageView playButton;

	ArrayList items;
	/**
	 * categoryTitle and categoryId come from the arguments newInstance sets, so each instance keeps
	 * its own category.
	 */
	private String categoryTitle;
	int categoryId;
	int page;

	boolean isLoadingMore = false;
	/**
	 * 1 means newest and 2 means hot; the sort buttons and onResume read and set it.
	 */
	int sortType = 1;
	boolean hasError = false;
	
	Button typeButton1;
	Button typeButton2;
	Dialog dialog;
	private TextView dialogCancelView;
	private TextView dialogConfirmView;
	/**
	 * Static, so it is shared by every instance. The refresh runnable sets it to true and the
	 * load-more runnable sets it to false.
	 */
	public static boolean refreshing = true;

	SimpleDateFormat dateFormat;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Static and replaced each time initData runs. onRefresh and onLoadMore post to it, so they
	 * need initData to have run first.
	 */
	static private Handler handler;
	View emptyView;
	Context context;
	/**
	 * Filled by CategoryScrollListener when scrolling stops.
	 */
	int firstVisiblePos, firstVisibleTop;

	/**
	 * Builds a title-less dialog from the given layout id and pins it to the top-left, 38 dp down.
	 * That offset is converted to pixels for the current screen density.
	 */
	private Dialog createDialog(Dialog dialog, int id) {
		Dialog dialog2 = new Dialog(context);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(id, null);
		dialog2.setContentView(view);
		Window window = dialog2.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = AppUtils.dipToPx(context, 38.0F);
		window.setAttributes(wl);
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		return dialog2;
	}


	/**
	 * Keeps the category in the new instance's arguments; onActivityCreated reads it back.
	 */
	public static GongqiuCategoryFragment newInstance(int categoryId2,
			String categoryTitle2, Context context2) {
		GongqiuCategoryFragment fragment = new GongqiuCategoryFragment();
		Bundle args = new Bundle();
		args.putInt("categoryId", categoryId2);
		args.putString("categoryTitle", categoryTitle2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs rootView set first. The dialog is also created here, so bindClicks can find its cancel
	 * and confirm views.
	 */
	private void bindViews() {
		listView = (NewsListView) rootView
				.findViewById(R.id.category_list_news_items);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		typeButton1=(Button) rootView.findViewById(R.id.newest_button);
		typeButton2=(Button) rootView.findViewById(R.id.hot_button);
		dialog = createDialog(dialog, R.layout.dialog);
		dialogCancelView = (TextView) dialog.findViewById(R.id.cancel);
		dialogConfirmView = (TextView) dialog.findViewById(R.id.confirm);
		emptyImage = (ImageView) rootView.findViewById(R.id.error_image);
		emptyView = rootView.findViewById(R.id.loading_layout);
	}
	/**
	 * Needs categoryTitle and context already set. The clickListener field is set in its
	 * initializer when the fragment is constructed, so it is never null here.
	 */
	private void bindTopBar() {

		menuButton = (ImageView) rootView.findViewById(R.id.play_controls_back);
		playButton = (ImageView) rootView.findViewById(R.id.play_controls_play);
		titleView = (TextView) rootView.findViewById(R.id.play_controls_title);
		publishButton = (ImageView) rootView
				.findViewById(R.id.play_controls_publish);
		titleView.setText(categoryTitle);
		publishButton.setImageResource(R.drawable.ic_action_newgroup);
		publishButton.setPadding(0, 0, AppUtils.dipToPx(context, 10.0F), 0);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		publishButton.setOnClickListener(clickListener);
	}
	

	/**
	 * Locks the shared sliding menu's above-touch mode until the back button unlocks it. It also
	 * enables pull-to-load-more and registers this fragment for refresh callbacks.
	 */
	private void initData() {
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		page = 0;
		prefs = activity.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		items = new ArrayList();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshListener(this);
		listView.setOnScrollListener(scrollListener);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		handler = new Handler();
		listView.setOnItemClickListener(null);
	}
	private void bindClicks() {
		typeButton1.setOnClickListener(clickListener);
		typeButton2.setOnClickListener(clickListener);
		dialogCancelView.setOnClickListener(clickListener);
		dialogConfirmView.setOnClickListener(clickListener);
		emptyView.setOnClickListener(clickListener);
		emptyImage.setOnClickListener(clickListener);
	}
	/**
	 * No connection (type 0) shows the error view; tapping emptyView or emptyImage loads again.
	 */
	final void loadForums() {
		int netType = AppUtils.getNetworkType(context);
		if (netType != 0) {
			CategoryLoadTask newsLoadTask = new CategoryLoadTask(this);
			newsLoadTask.execute(new Void[0]);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (isAdded())
				Toast.makeText(context, getString(R.string.error_check_connection),
						Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Appends one map per element of "data" to the given list and returns that list. For example,
	 * {"errorcode":0,"data":[{"tid":5,...}]} adds one map with tid 5 and the dateline, subject,
	 * productpic, price and moq strings.
	 */
	public ArrayList parseForumList(JSONObject jsonObj, ArrayList forums
			) {

		try {
			int errorCode = jsonObj.getInt("errorcode");

			if (errorCode == 0) {
				JSONArray forumsArray = jsonObj
						.getJSONArray("data");

				for (int i = 0; i < forumsArray.length(); i++) {
					
					int tidId = forumsArray.getJSONObject(i)
							.getInt("tid");
					String tidDateline = forumsArray.getJSONObject(i)
							.getString("dateline");
					String tidSubject = forumsArray.getJSONObject(i)
							.getString("subject");
					String tidProductpic = forumsArray.getJSONObject(i)
							.getString("productpic");
					String tidPrice = forumsArray.getJSONObject(i)
							.getString("price");
					String tidMoq = forumsArray.getJSONObject(i)
							.getString("moq");
					// A productpic shorter than 7 characters is stored as null; longer ones are
					// trimmed. For example, "" becomes null and " a/b.jpg" (8 characters) becomes
					// "a/b.jpg".
					if (tidProductpic.length() < 7) {
						tidProductpic = null;
					} else if (tidProductpic != null) {
						tidProductpic = tidProductpic.trim();
					} else {
						tidProductpic = "";
					}

					HashMap forum = new HashMap();
					forum.put("tid", tidId);
					forum.put("dateline", tidDateline);
					forum.put("subject", tidSubject);
					forum.put("productpic", tidProductpic);
					forum.put("price", tidPrice);
					forum.put("moq", tidMoq);
					forums.add(forum);
				}

			} else {
				// When errorcode is not 0, the server's message2 is shown and pulling to load more
				// is turned off.
				String msg = jsonObj.getString("message2");
				if (isAdded())
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				listView.setPullLoadEnable(false);
			}
		} catch (Exception ex) {
			Log.e("Exception", ex.getMessage().toString());
		}
		return forums;
	}
	private AbsListView.OnScrollListener scrollListener = new CategoryScrollListener(this);
	
	@Override
	public void onRefresh() {
		// The reload runs two seconds later on the main-thread handler, via
		// CategoryRefreshRunnable.
		handler.postDelayed(new CategoryRefreshRunnable(this), 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new CategoryLoadMoreRunnable(this), 2000);
	}

	/**
	 * The order matters. The arguments must be read before bindTopBar shows the title. bindViews
	 * must run before initData and bindClicks use listView and the dialog views. loadForums comes
	 * last.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = getActivity();
		rootView = getView();
		categoryId = getArguments().getInt("categoryId");
		categoryTitle = getArguments().getString("categoryTitle");

		bindViews();
		bindTopBar();
		initData();
		bindClicks();
		loadForums();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.category_list_fragment,
				container, false);

		return rootView;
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
		MobclickAgent.onPageEnd("GongqiuCategoryFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GongqiuCategoryFragment");
		
		// Restores the highlight for the kept sortType: the blue shape marks the active button.
		if(sortType==1){
			typeButton1.setBackgroundResource(R.drawable.dialog_blueshape_left);
			typeButton2.setBackgroundResource(R.drawable.dialog_whiteshape_right);
		}else{
			typeButton1.setBackgroundResource(R.drawable.dialog_whiteshape_right);
			typeButton2.setBackgroundResource(R.drawable.dialog_blueshape_left);
		}
	}

	private View.OnClickListener clickListener = new CategoryClickListener(this);
}
