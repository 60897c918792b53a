/*
 * Shows one pager page: the schedule of the channel whose fid is kept in the fragment arguments.
 * onActivityCreated looks up the list, the empty text and the progress bar, then starts
 * ScheduleLoadTask when a network is present, or shows the no-network text otherwise. All of the
 * handler's pending callbacks are cleared when the view is destroyed.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvono.R;
import com.lorvono.adapter.ScheduleAdapter;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;

/**
 * 直播间的一页：所选频道（fid）的节目单，正在播出的节目由ScheduleAdapter每秒高亮。
 * The pager keeps several pages at once, so fid is kept per instance in the arguments.
 */
public class ForumFragment extends Fragment {
	Context context;
	ListView listView;
	TextView emptyView;
	ProgressBar progressBar;
	ScheduleAdapter adapter;
	ArrayList schedule;
	Handler handler = new Handler();

	/**
	 * The context argument is not used; only fid is stored, in the arguments bundle, so it
	 * survives the system re-creating the fragment.
	 */
	public static ForumFragment newInstance(int fid, Context context) {
		ForumFragment fragment = new ForumFragment();
		Bundle args = new Bundle();
		args.putInt("fid", fid);
		fragment.setArguments(args);
		return fragment;
	}

	int getFid() {
		// Arguments are set only by newInstance, so a fragment created another way gets null here
		// and throws a NullPointerException.
		return getArguments().getInt("fid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_zhibo_item, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		View rootView = getView();
		listView = (ListView) rootView.findViewById(R.id.schedule_list);
		emptyView = (TextView) rootView.findViewById(R.id.schedule_empty);
		progressBar = (ProgressBar) rootView.findViewById(R.id.schedule_progress);
		schedule = new ArrayList();
		// When getNetworkType returns 0, the no_network text is shown and no load is started.
		if (AppUtils.getNetworkType(context) != 0) {
			new ScheduleLoadTask(this).execute();
		} else {
			emptyView.setText(R.string.no_network);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// stops the adapter's once-a-second refresher
		handler.removeCallbacksAndMessages(null);
	}
}
