/*
 * Shows whether the sina and tencent weibo accounts are bound and starts authorization or
 * unbinding through helper listeners in this package. onActivityCreated finds the views, then
 * initData loads preferences and attaches row clicks, then bindTopBar sets up the top bar. Each
 * onResume re-reads stored nicknames and auth flags, redraws both rows through updateBindState
 * and, if an access token is stored, requests the logged-in profile through UserInfoCallback.
 * Dialogs and auth callbacks receive this fragment and use its package-visible fields and methods.
 */
package com.lorvono.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.tencent.TencentAuthHelper;
import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

public class BindFragment extends Fragment {
	

	private View rootView;
	private FragmentActivity activity;
	Context context;
	//绑定的列表项 
	private RelativeLayout sinaItem,tencentItem;
	//名字和状态
	private TextView sinaNameView,tencentNameView,sinaStatusView,tencentStatusView;
	//运营商图标
	private ImageView sinaIcon,tencentIcon;
	//以下是腾讯微博组件
	private UserAPI userApi;
	private HttpCallback userInfoCallback;
	private ProgressBar progressBar;
	PopupWindow progressPopup;
	private String accessToken;
	private static String defaultCode = "1111";
	private Handler handler = new WeiboAuthHandler(this);
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	
	/**
	 * Refreshed from preferences on every onResume; a missing key reads as false.
	 */
	boolean sinaAuthorized,tencentAuthorized;
	
	//侧面栏   
    SlidingMenu slidingMenu;

	//顶栏
	private ImageView menuButton,playButton;
	private TextView titleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bind, container, false);
    	return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
        // bindViews has to run before initData, because initData attaches the click listener to
        // sinaItem and tencentItem.
        bindViews();
        initData();
        bindTopBar();
	}
	
	public static BindFragment newInstance(Context context) {
		BindFragment bindFragment = new BindFragment();

		return bindFragment;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
    public void onPause() {
        super.onPause();
        //统计单个Fragment内的时长
        MobclickAgent.onPageEnd("BindFragment");

    }

    public void onResume() {
        super.onResume();
        //统计单个fragment内的时长
        MobclickAgent.onPageStart("BindFragment");
        
        // Nicknames default to null and flags to false, so with nothing stored both rows show as
        // unbound.
        String sinaName = preferences.getString("sina_nickname",null);
        String tencentName = preferences.getString("tencent_nickname",null);
        sinaAuthorized = preferences.getBoolean("sina_auth", false); //默认未授权
        tencentAuthorized = preferences.getBoolean("tencent_auth", false); //默认未授权

        // A row counts as bound only when its nickname exists and its auth flag is true; for
        // example, sina_auth true with no sina_nickname still shows the bind label.
        if(sinaName != null && !sinaName.equals(null) && sinaAuthorized){
        	// The first argument selects the sina row (true) or the tencent row (false); only the
        	// matching name is read, so the other is passed as "".
        	updateBindState(true, true, sinaName, "");
        }else {
        	updateBindState(true, false, "", "");
        }
         
        if(tencentName != null && !tencentName.equals(null) && tencentAuthorized){
        	updateBindState(false, true, "", tencentName);
        }else {
        	updateBindState(false, false, "", "");
        }
        
        //得到登录的用户名称
        loadUserInfo();
    }
 
    public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
	}

	//绑定界面布局的id
	private void bindViews() {
		sinaItem = (RelativeLayout)rootView.findViewById(R.id.bind_sina);
		tencentItem = (RelativeLayout)rootView.findViewById(R.id.bind_tencent);
		sinaNameView = (TextView)rootView.findViewById(R.id.bind_sina_name);
		tencentNameView = (TextView)rootView.findViewById(R.id.bind_tencent_name);
		sinaStatusView = (TextView)rootView.findViewById(R.id.bind_sina_status);
		tencentStatusView = (TextView)rootView.findViewById(R.id.bind_tencent_status);
		sinaIcon = (ImageView)rootView.findViewById(R.id.bind_sina_icon);
		tencentIcon = (ImageView)rootView.findViewById(R.id.bind_tencent_icon);
    }
	
	//设置事件监听器
	private View.OnClickListener clickListener = new AuthClickListener(this);
 
	private void bindTopBar() {
		menuButton = (ImageView)rootView.findViewById(R.id.menu_button);
		playButton = (ImageView)rootView.findViewById(R.id.play_button);
		titleView = (TextView)rootView.findViewById(R.id.category_title);
		titleView.setText(R.string.title_account_bind);
		//设置事件监听器
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}
 	
	private void initData() {
		preferences = context.getSharedPreferences("com.shoujibao",Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		
		Lorvono shoujibaoApp = (Lorvono) context.getApplicationContext();
		slidingMenu = shoujibaoApp.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		sinaItem.setOnClickListener(clickListener);
		tencentItem.setOnClickListener(clickListener);
	}

	//更新状态
	final void updateBindState(boolean type,boolean isBind,String sinaName,String tencentName){
		if(type){ //微博
			if(isBind){ //已经绑定
				sinaNameView.setVisibility(View.VISIBLE);
				sinaNameView.setText(sinaName);
				sinaStatusView.setText(R.string.bind_status_unbind);
				sinaIcon.setImageResource(R.drawable.sina_icon_focused);
			}else { //未绑定
				sinaNameView.setVisibility(View.GONE);
				sinaStatusView.setText(R.string.bind_status_bind);
				sinaIcon.setImageResource(R.drawable.sina_icon);
			}
		}else { //腾讯
			if(isBind){ //已经绑定
				tencentNameView.setVisibility(View.VISIBLE);
				tencentNameView.setText(tencentName);
				tencentStatusView.setText(R.string.bind_status_unbind);
				tencentIcon.setImageResource(R.drawable.weibo_icon_focused);
			}else { //未绑定
				tencentNameView.setVisibility(View.GONE);
				tencentStatusView.setText(R.string.bind_status_bind);
				tencentIcon.setImageResource(R.drawable.weibo_icon);
			}
		}	
	}
	
	/*--------新浪微博登录--------*/
	//登出提示框
	final void showSinaUnbindDialog(){
	    // Confirming hands off to SinaLogoutListener and cancelling to CancelDialogListener, each
	    // holding this fragment.
	    AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
	    normalDialog.setMessage(getResources().getString(R.string.logout_sina_confirm));
	    normalDialog.setPositiveButton(getResources().getString(R.string.tip_yes),  
	            new SinaLogoutListener(this));
	    normalDialog.setNegativeButton(getResources().getString(R.string.tip_cancel),
	            new CancelDialogListener(this));
	    // 显示消息   
	    normalDialog.show();
	}

	//登出提示框
	final void showTencentUnbindDialog(){
	    AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
	    normalDialog.setMessage(getResources().getString(R.string.logout_tencent_confirm));
	    normalDialog.setPositiveButton(getResources().getString(R.string.tip_yes),  
	            new ConfirmLogoutListener(this));
	    normalDialog.setNegativeButton(getResources().getString(R.string.tip_cancel),
	            new NeutralDialogListener(this));
	    // 显示消息   
	    normalDialog.show();
	}
	
	/*--------qq微博登录--------*/
	final void startTencentAuth(){
		// Keys come from the tencent SDK config; Long.valueOf throws NumberFormatException if
		// APP_KEY is missing or not numeric.
		Properties configProperties = Util.getConfig();
		long appKey = Long.valueOf(configProperties.getProperty("APP_KEY"));
		String secret = configProperties.getProperty("APP_KEY_SEC");
		authorizeTencent(appKey, secret);
	}
	
	/*------------加载当前登录的用户数据部分----------------*/
	
	final void loadUserInfo() {
		// A fresh 100 by 100 pixel progress popup replaces the old one on every call, even when no
		// token is stored.
		progressBar = new ProgressBar(context);
		progressPopup = new PopupWindow(progressBar, 100, 100);
		accessToken = Util.getSharePersistent(context.getApplicationContext(), "ACCESS_TOKEN");
		// An absent or empty token skips the profile request entirely, so rows keep the state
		// drawn from preferences.
		if(accessToken != null && !"".equals(accessToken) ){
		   AccountModel account = new AccountModel(accessToken);
		   userApi = new UserAPI(account);
		   userInfoCallback = new UserInfoCallback(this);
		   // The response is asked for as JSON and delivered to UserInfoCallback, which holds this
		   // fragment.
		   userApi.getUserInfo(context, "json", userInfoCallback, null, 4);
		}
	}
	
	/*--------腾讯微博授权部分--------*/
	private void authorizeTencent(long appKey, String secret){
		// The callback gets the application context, which outlives this fragment, while
		// registration and start use the activity context.
		Context mContext = context.getApplicationContext(); 
		TencentAuthHelper.registerAuth(context, appKey, secret, new TencentAuthCallback(this,mContext));
		// Registration comes first so the callback is in place before the auth flow starts.
		TencentAuthHelper.startAuth(context, "");
	}
}
