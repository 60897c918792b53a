/*
 * Makes every link clicked in a WebView load in that same view: shouldOverrideUrlLoading loads the
 * URL itself and returns true to claim it.
 */
package com.lorvono.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页内链接在当前 WebView 中打开
 *
 */
class ContentWebViewClient extends WebViewClient {
	final GoodsDetailsFragment fragment;
	
	ContentWebViewClient(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;  
	}
}
