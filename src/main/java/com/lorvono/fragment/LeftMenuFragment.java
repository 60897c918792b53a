/*
 * Inflates the left menu layout and gives its eight item views one shared LeftMenuClickListener,
 * which does the navigation; page start and end are reported to MobclickAgent.
 */
package com.lorvono.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvono.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 左侧菜单：首页、听新闻、品牌节目、音频直播、视频直播、精彩活动、供求、企业论坛。
 */
public class LeftMenuFragment extends Fragment {
	private View rootView;
	/**
	 * Created with the fragment, before any view exists; it reaches the activity through
	 * getActivity() only when a click happens.
	 */
	private View.OnClickListener clickListener = new LeftMenuClickListener(this);

	public static LeftMenuFragment newInstance() {
		LeftMenuFragment fragment = new LeftMenuFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_left_menu, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = getView();
		// Every id here must exist in fragment_left_menu, because a null from findViewById would
		// throw on setOnClickListener; the listener's switch handles the same ids.
		int[] items = { R.id.left_home, R.id.left_news, R.id.left_program,
				R.id.left_live_audio, R.id.left_live_video, R.id.left_activity,
				R.id.left_gongqiu, R.id.left_luntan };
		for (int i = 0; i < items.length; i++) {
			rootView.findViewById(items[i]).setOnClickListener(clickListener);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LeftFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LeftFragment");
	}
}
