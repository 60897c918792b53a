/*
 * Settings screen with rows for profile, security, feedback, update, about, share, binding, cache
 * and logout, plus dialogs for login, text input and confirmation that are built up front.
 * onActivityCreated runs bindViews, bindTopBar, initData and setListeners in that order. Every
 * row, dialog button and top-bar button shares one OnClickListenerSettings, which calls back into
 * checkUpdate, submitInput and the package-visible fields. onResume shows the stored username when
 * logged in and starts Umeng page tracking.
 */
package com.lorvono.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.AppUtils;
import com.lorvono.util.CacheUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

//设置
public class SettingsFragment extends Fragment {
	private View rootView;
	FragmentActivity activity;
	Context context;
	//侧面栏   
    SlidingMenu slidingMenu;
	//界面组件
	private TextView profileRow,securityRow,feedbackRow,updateRow,aboutRow,shareRow,bindRow,clearCacheRow;
	private View cacheRow,logoutRow;
	/**
	 * cacheSizeView is set once in initData, while usernameView is refreshed on every onResume.
	 */
	TextView usernameView,cacheSizeView;
	//dialogs
	Dialog loginDialog,inputDialog,confirmDialog;
	private Button loginButton,saveButton,confirmButton;
	private ImageButton loginCloseButton,inputClearButton,confirmCloseButton;
	EditText inputText;
	//preferences
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
			
	//顶栏
	private ImageView menuButton,playButton;
	private TextView titleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);

		return view;
	}
	
	public static SettingsFragment newInstance(Context context) {
		SettingsFragment settingsFragment = new SettingsFragment();

		return settingsFragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
        // setListeners comes last because it attaches to views and dialog buttons found in
        // bindViews; initData fills preferences before onResume reads them.
        bindViews(); //获取控件
        bindTopBar(); //顶栏
        initData(); //初始化数据
        setListeners(); //绑定事件
	}
 
	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("SettingsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("SettingsFragment");
        //获取用户登录状态 
		boolean isLogin = preferences.getBoolean("isLogin", false);
		if(isLogin){
			String username = preferences.getString("username", "");
			usernameView.setText(username);
		}
	}
	
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
	}
	
    /**
     * The incoming dialog argument is replaced by a new Dialog, so the caller must assign the
     * return value, as bindViews does. The window is anchored at the top left and pushed down by
     * 10dp, converted to pixels by AppUtils.dipToPx.
     */
    private Dialog createDialog(Dialog dialog,int layoutID) {
    	dialog = new Dialog(context);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		View dialogView = LayoutInflater.from(context).inflate(layoutID, null);
		dialog.setContentView(dialogView); 
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		lp.y = AppUtils.dipToPx(context, 10); 
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
		return dialog;
    }
	
	private void bindTopBar() {
		menuButton = (ImageView)rootView.findViewById(R.id.menu_button);
		playButton = (ImageView)rootView.findViewById(R.id.play_button);
		titleView = (TextView)rootView.findViewById(R.id.category_title);
		titleView.setText(R.string.title_settings);
		//设置事件监听器
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}
	
	private void bindViews() {
		usernameView = (TextView)rootView.findViewById(R.id.usernameView);
		bindRow = (TextView)rootView.findViewById(R.id.binding);
		profileRow = (TextView)rootView.findViewById(R.id.profile); 
		securityRow = (TextView)rootView.findViewById(R.id.security);
		feedbackRow = (TextView)rootView.findViewById(R.id.feedback);
		updateRow = (TextView)rootView.findViewById(R.id.update); 
		cacheSizeView = (TextView)rootView.findViewById(R.id.cachesize);
		aboutRow = (TextView)rootView.findViewById(R.id.about);
		shareRow = (TextView)rootView.findViewById(R.id.share);
		clearCacheRow = (TextView)rootView.findViewById(R.id.clear);
		cacheRow = rootView.findViewById(R.id.cache);
		logoutRow = rootView.findViewById(R.id.logout);
	    
        // Created here rather than on click, so their buttons exist when setListeners attaches the
        // listener.
        loginDialog = createDialog(loginDialog,R.layout.dialog_auth);
        loginButton = (Button)loginDialog.findViewById(R.id.login); 
        loginCloseButton = (ImageButton)loginDialog.findViewById(R.id.closeBtn); 
        
        inputDialog = createDialog(inputDialog,R.layout.dialog_input);
        inputClearButton = (ImageButton)inputDialog.findViewById(R.id.inputClearButton); 
        saveButton = (Button)inputDialog.findViewById(R.id.inputSaveButton);
        inputText = (EditText)inputDialog.findViewById(R.id.InputText);
           
        confirmDialog = createDialog(confirmDialog,R.layout.dialog_confirm);
        confirmCloseButton = (ImageButton)confirmDialog.findViewById(R.id.rcloseBtn); 
        confirmButton = (Button)confirmDialog.findViewById(R.id.rightBtn);
	}
	
	 //设置事件监听器
	private View.OnClickListener clickListener = new OnClickListenerSettings(this);
	
	private void setListeners() {
		profileRow.setOnClickListener(clickListener);
		feedbackRow.setOnClickListener(clickListener);
		updateRow.setOnClickListener(clickListener);
		securityRow.setOnClickListener(clickListener);
		// The username doubles as a clickable row, handled by the same listener.
		usernameView.setOnClickListener(clickListener);
		bindRow.setOnClickListener(clickListener);
		cacheRow.setOnClickListener(clickListener);
		aboutRow.setOnClickListener(clickListener);
		shareRow.setOnClickListener(clickListener);
		clearCacheRow.setOnClickListener(clickListener);
		logoutRow.setOnClickListener(clickListener);
		
		loginButton.setOnClickListener(clickListener);
		loginCloseButton.setOnClickListener(clickListener);
		
		inputClearButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		confirmCloseButton.setOnClickListener(clickListener);
		
		confirmButton.setOnClickListener(clickListener);
	}
	
	private void initData() {
		preferences = context.getSharedPreferences("com.shoujibao",Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	
		// Computed once when the screen is set up and not refreshed on resume.
		String imageCache = CacheUtils.getCacheSize(context);
		//设置文件大小
		cacheSizeView.setText(imageCache);
		
		Lorvono shoujibaoApp = (Lorvono) context.getApplicationContext();
		slidingMenu = shoujibaoApp.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}
	
	/*
	 * 检测更新数据
	 */
	final void checkUpdate() {	
		//如果当前为空网络状态，提醒后退出
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null NetworkInfo means there is no active network, and the else branch shows the
		// no-network toast.
		NetworkInfo networkInfo=conn.getActiveNetworkInfo(); 
		if(networkInfo != null && networkInfo.isAvailable()){
		   // With the automatic popup off, UpdateListener decides what to show once Umeng reports
		   // a result.
		   UmengUpdateAgent.setUpdateAutoPopup(false);
		   UmengUpdateAgent.setUpdateListener(new UpdateListener(this)); //调用监听器
		   UmengUpdateAgent.update(context);   		
		}else {
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.tip_no_network), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/*
	 * 提交输入的内容
	 */
	final void submitInput() {
		// A network type of 0 counts as offline, as in FinanceIndustryFragment.
		int networkStatus = AppUtils.getNetworkType(context);
		if( networkStatus != 0 ){//有网络
			// Only an empty string is rejected; whitespace-only input such as "  " is sent by
			// FeedbackTask, which receives this fragment.
			String content = inputText.getText().toString();
			if(!content.equals("") && content != "") {
				//异步类方法
				FeedbackTask feedbackTask = new FeedbackTask(this);
				feedbackTask.execute(new Void[0]);
			}else{
				if (isAdded()) {
					Toast.makeText(context, getString(R.string.feedback_tip), Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.tip_no_network), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
