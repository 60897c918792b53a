/*
 * Shows one finance entry. onActivityCreated finds the views and wires them to one
 * FinanceDetailClickListener. It fills the subject and id from the application's category map,
 * sets up a WebView, and then loads the entry's page by topic id. The steps must run in that
 * order, because loadDetail uses webView, errorImage and topicId, which only the init steps set.
 * When there is no network, the error image replaces the web view, and tapping it retries.
 * onResume and onPause bracket MobclickAgent page tracking.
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
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FinanceDetailFragment extends Fragment {
	private FragmentActivity activity;
	private View rootView;
	private TextView titleView, hiddenView, subjectView, financeIdView;
	private ImageView menuButton, errorImage, actionButton, playButton;
	Context context;
	private WebView webView;
	SlidingMenu slidingMenu;
	static SharedPreferences prefs;
	/**
	 * Comes from the category map's tid entry. It is used in the page URL and passed to
	 * showFinanceComments.
	 */
	int topicId;

	private static String financeId;
	
	/**
	 * One listener serves every clickable view here and branches on the view id.
	 */
	private View.OnClickListener clickListener = new FinanceDetailClickListener(this);

	public static FinanceDetailFragment newInstance(String financeId,
			Context ctx) {
		FinanceDetailFragment fragment = new FinanceDetailFragment();
		fragment.financeId = financeId;
		return fragment;
	}
	private void initViews() {
		hiddenView = (TextView)rootView.findViewById(R.id.tv_hidden);
		subjectView = (TextView)rootView.findViewById(R.id.subject_tv);
		financeIdView = (TextView)rootView.findViewById(R.id.finance_id_tv);
		errorImage = (ImageView) rootView.findViewById(R.id.load_error);
		hiddenView.setVisibility(View.GONE);
		errorImage.setOnClickListener(clickListener);
	}
	private void initTitleBar() {
		menuButton = (ImageView) rootView.findViewById(R.id.ibtn_menu);
		playButton = (ImageView) rootView.findViewById(R.id.ibtn_playmusic);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		actionButton = (ImageView) rootView.findViewById(R.id.ibtn_action);
		titleView.setText(R.string.finance_detail);
		actionButton.setImageResource(R.drawable.cart_icon);

		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);

	}
	private void initWebView() {
		Lorvono gBao = (Lorvono) context.getApplicationContext();
		slidingMenu = gBao.getSlidingMenu();
		// Stops the sliding menu from being swiped open while this page is shown. The menu
		// button's click restores full-screen touch.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		HashMap<String, Object> map = gBao.getCategoryMap();
		// The casts expect subject and Finanid as Strings and tid as an Integer, the same types
		// parseForumList puts in its row maps. A missing tid throws NullPointerException on
		// unboxing.
		String subject = (String)map.get("subject");
		String financeId = (String)map.get("Finanid");
		topicId=(Integer)map.get("tid");
		subjectView.setText(subject);
		financeIdView.setText(financeId);

		webView = (WebView) rootView.findViewById(R.id.webView);
		// transparent background
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = webView.getSettings();
		// SINGLE_COLUMN lays the page out in one column the width of the view.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		// use browser cache
		settings.setAppCacheEnabled(true);
		// LOAD_DEFAULT uses cached resources while they are valid and otherwise goes to the
		// network.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}
	final void loadDetail() {
		// A network type of 0 counts as offline and leads to the no-connection branch.
		if (AppUtils.getNetworkType(context) != 0) {
			// Load the webpage
			webView.loadUrl("http://web-portal.example/webservice.php?mod=Finan&ac=viewbook&tid="+topicId);
			errorImage.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorImage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			// getString needs the fragment to be attached, so the toast is skipped once it is
			// detached.
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.no_connection),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		// getView returns the layout inflated in onCreateView, so the view lookups in the init
		// methods work from here on.
		rootView = getView();

		initViews();
		initTitleBar();
		initWebView();
		loadDetail();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_financedetail, container,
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
		MobclickAgent.onPageEnd("UserCenterJinRongDetails");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterJinRongDetails");
	}

}
