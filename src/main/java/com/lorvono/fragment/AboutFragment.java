/*
 * Shows an about page in a WebView under the shared top bar. All setup happens in
 * onActivityCreated, after onCreateView has inflated the layout, because getView() and the views
 * found through it are needed. It turns off touch dragging of the application's sliding menu,
 * which AboutClickListener turns back on when the menu button goes back. onResume and onPause
 * bracket the page for Umeng duration tracking under one page name.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.umeng.analytics.MobclickAgent;

public class AboutFragment extends Fragment {
	

	private View rootView;
	private FragmentActivity activity;
	private WebView webView;
	/**
	 * Package-visible along with preferences and slidingMenu so that AboutClickListener can read
	 * them.
	 */
	Context context;
	SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	//顶栏
	private ImageView menuButton,playButton;
	private TextView titleView;
	SlidingMenu slidingMenu;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
        bindViews();
        webView = (WebView) rootView.findViewById(R.id.webView);
        // Same preference file as the other fragments here, so keys such as "playtype" and
        // "isPlayingId" written elsewhere are read by the click listener.
        preferences = context.getSharedPreferences("com.shoujibao",Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		Lorvono shoujibaoApp = (Lorvono) context.getApplicationContext();
		slidingMenu = shoujibaoApp.getSlidingMenu();
		// The same call is made on entering each of these screens, and the menu button's handler
		// sets TOUCHMODE_FULLSCREEN again when leaving.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色  
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8"); 
        webSettings.setAppCacheEnabled(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl("http://portal.example/webservice.php?mod=plug&ac=about");
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container, false);
    	return view;
    }

    /**
     * The context argument is unused; the fragment takes its context from its activity in
     * onActivityCreated.
     */
    public static AboutFragment newInstance(Context context) {
    	AboutFragment AboutFragment = new AboutFragment();
        return AboutFragment;
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
    
    public void onPause() {
        super.onPause();
        //统计单个Fragment内的时长
        MobclickAgent.onPageEnd("SettingsAbout");

    }

    public void onResume() {
        super.onResume();
        //统计单个fragment内的时长
        MobclickAgent.onPageStart("SettingsAbout");
    }
    
    public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
	}
	
	//绑定界面布局的id
	private void bindViews() {
		menuButton = (ImageView)rootView.findViewById(R.id.menu_button);
		playButton = (ImageView)rootView.findViewById(R.id.play_button);
		titleView = (TextView)rootView.findViewById(R.id.category_title);
		titleView.setText(R.string.about);
		// One listener serves both buttons and tells them apart by view id.
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
    }
	
	 //设置事件监听器
	private View.OnClickListener clickListener = new AboutClickListener(this);
}
