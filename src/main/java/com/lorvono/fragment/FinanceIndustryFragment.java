/*
 * Lists finance industry subcategories in a ListView backed by CheckableFinanceAdapter.
 * onActivityCreated finds the views, wires the top bar, creates the item list, adapter,
 * preferences and sliding-menu mode, then calls loadData. loadData starts FinanceIndustryLoadTask
 * when a network exists, and otherwise shows the empty placeholder with a toast. parseIndustries
 * turns the server JSON into the maps the adapter displays, appending to the list it is given.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.CheckableFinanceAdapter;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

//金融行业
public class FinanceIndustryFragment extends Fragment {
	
	private View rootView;
	private FragmentActivity activity;
	Context context;
	
	View emptyView; //缺省页面
	ImageView emptyIcon; //空背景缺省显示
	ProgressBar progressBar;
	
	ListView listView;
	CheckableFinanceAdapter adapter;
	/**
	 * Holds HashMap entries keyed "fid" and "name"; the adapter keeps this same list, so appending
	 * to it changes what the adapter shows.
	 */
	ArrayList items;
	
	//侧面栏   
    SlidingMenu slidingMenu;
	//顶栏
	private ImageView menuButton,playButton;
	private TextView titleView;
	SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_finance_industry, container, false);

		return view;
	}
	
	/**
	 * Neither argument is used; this only constructs the fragment.
	 */
	public static FinanceIndustryFragment newInstance(int sectionNumber,Context context) {
		FinanceIndustryFragment fragment = new FinanceIndustryFragment();
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
        bindViews();
        bindTopBar();
        initData();
		// Runs last because the load task works with the items list and adapter that initData
		// creates.
		loadData();
	}
 
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	//onPause是当activity不再位于前台时系统调用
    public void onPause() {
        super.onPause();
        //统计单个Fragment内的时长。
        MobclickAgent.onPageEnd("JinRongHangYeFragment");
    }

    //onResume，Activity获取焦点时调用，即activity处于前台active时执行的函数。
    public void onResume() {
        super.onResume();
        //统计单个fragment内的时长。
        MobclickAgent.onPageStart("JinRongHangYeFragment");
    }

	public void onHiddenChanged (boolean hidden){
		super.onHiddenChanged(hidden);
	}
	
	//绑定声明的组件
	private void bindViews() {
		listView = (ListView) rootView.findViewById(R.id.subcategories);
		progressBar = (ProgressBar)rootView.findViewById(R.id.list_progress);//progress滚动
		emptyIcon = (ImageView)rootView.findViewById(R.id.list_empty_icon);
		emptyView = rootView.findViewById(R.id.list_empty_container);
	}
		
	//顶栏
	private void bindTopBar() {
		menuButton = (ImageView)rootView.findViewById(R.id.menu_button);
		playButton = (ImageView)rootView.findViewById(R.id.play_button);
		titleView = (TextView)rootView.findViewById(R.id.category_title);	
		titleView.setText(R.string.jinrong_hangye);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}

	
	//设置事件监听器
	private View.OnClickListener clickListener = new FinanceIndustryClickListener(this);
	
	//初始化组件
	private void initData() {	
		items = new ArrayList();
		adapter = new CheckableFinanceAdapter(context,items);
		listView.setAdapter(adapter);
		
		Lorvono shoujibaoApp = (Lorvono) context.getApplicationContext();
		slidingMenu = shoujibaoApp.getSlidingMenu();
		// Disables dragging the sliding menu here; the menu button's handler turns it back on.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		//数据存储
		preferences = context.getSharedPreferences("com.shoujibao",Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}
	
	// 加载数据
	private void loadData() {
		//加载流程
		int status = AppUtils.getNetworkType(context); 
		// A network type of 0 is treated as no network.
		if(status != 0){ //有网络
	    	FinanceIndustryLoadTask loadTask = new FinanceIndustryLoadTask(this);
			loadTask.execute();
		}else{
			// Offline: hide the list and spinner and show the empty container with its icon.
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setVisibility(View.VISIBLE); 
			progressBar.setVisibility(View.GONE);
			// getString throws if the fragment is not attached, so the toast is shown only while
			// it is added.
			if (isAdded()) { 
				Toast.makeText(context, getString(R.string.tip_no_network), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/* 解析行业列表的数据*/
	public ArrayList parseIndustries(JSONObject jsonObject,ArrayList items){	
		try {
			int errorCode = jsonObject.getInt("errorcode");
			//获取返回操作代码
			if(errorCode == 0){
				JSONArray blocklist = jsonObject.getJSONArray("data");
				if(blocklist.length()>0){
					for(int i = 0; i < blocklist.length();i++){
						int fid = blocklist.getJSONObject(i).getInt("fid");
						String name = blocklist.getJSONObject(i).getString("name");
						//定义对象，用于存放列表参数
						HashMap<String, Object> myHashMap1=new HashMap<String, Object>();
		                myHashMap1.put("fid", fid); 
						myHashMap1.put("name",name);
						items.add(myHashMap1); 	
					}
				}
			}
		} catch (Exception e) {
			Log.e("Exception",e.getMessage().toString());
		}
		return items;
	}
}
