/*
 * Shows a web page named by a push message. onCreate binds the views and the JavaScript-enabled
 * WebView, clears notification 0, reads the URL from the string extra named extras and calls
 * loadPage. loadPage loads the URL only when a network is reported and the URL is non-empty.
 * Otherwise it shows the reload button and a network error toast. The close and reload buttons go
 * to their own listener classes.
 */
package com.lorvono.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class PushDetailActivity extends Activity {

	private WebView webView;
	private ImageView reloadButton;
	private ImageView backButton;

	String url = "";

	public static Handler mainHandler = new Handler();

	/**
	 * Package-visible and can be called repeatedly, because each call checks the network and the
	 * URL again.
	 */
	final void loadPage() {

		if (AppUtils.getNetworkType(this) != 0 && !AppUtils.isEmptyString(url)) {

			Log.e("load", "load");

			reloadButton.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);

		} else {

			Log.e("aaa", "aaa");
			reloadButton.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);

			Toast.makeText(PushDetailActivity.this,
					getString(R.string.common_wording_network_error),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void bindViews() {

		backButton = (ImageView) findViewById(R.id.close_button);
		reloadButton = (ImageView) findViewById(R.id.refresh_button);
		webView = (WebView) findViewById(R.id.web_view);
		// Color 0 is fully transparent, so the layout background shows behind the page.
		webView.setBackgroundColor(0);

		WebSettings settings = webView.getSettings();

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Before Android 4.2 a page's script reaches every public method of the bridge, getClass() too
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(new PushDetailHelper(this), "AndroidJs");

		backButton.setOnClickListener(new PushDetailCloseListener(this));

		reloadButton.setOnClickListener(new PushDetailRetryListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.push_detail);

		bindViews();

		lib.notify.core.NotifyManager.from(getApplicationContext()).clear(0);

		// 加载推送传来的链接
		if (getIntent() != null) {

			url = getIntent().getExtras().getString("extras");
			loadPage();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PushDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PushDetailActivity");
		MobclickAgent.onResume(this);
	}
}
