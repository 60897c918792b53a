/*
 * Fetches a channel's programme schedule for a ForumFragment and shows it in that fragment's list.
 * The channel id comes from owner.getFid() when the task is built. The progress bar is shown
 * before the request and hidden when the result arrives. Each programme's start time, end time and
 * name are appended to owner.schedule as a map, and then a new ScheduleAdapter is attached. If the
 * schedule is still empty, the empty view says whether the network failed or the channel has no
 * programmes.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.lorvono.R;
import com.lorvono.adapter.ScheduleAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one channel's programme schedule (mod=zhibo&ac=schedule&fid=) for a ForumFragment page.
 */
class ScheduleLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final ForumFragment owner;
	private final int fid;

	ScheduleLoadTask(ForumFragment owner) {
		this.owner = owner;
		this.fid = owner.getFid();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected JSONObject doInBackground(Void... arg) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mod", "zhibo"));
		params.add(new BasicNameValuePair("ac", "schedule"));
		params.add(new BasicNameValuePair("fid", fid + ""));
		return new HttpUtils().requestJson("http://service.example/webservice.php", "GET", params, "utf-8");
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		// A fragment whose view is gone has no widgets left to update, so the result is dropped.
		if (owner.getView() == null) {
			return;
		}
		owner.progressBar.setVisibility(View.GONE);
		// 节目：starttime、endtime（如"08:00"）、name
		try {
			if (json != null && json.getInt("errorcode") == 0) {
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("starttime", data.getJSONObject(i).getString("starttime"));
					item.put("endtime", data.getJSONObject(i).getString("endtime"));
					item.put("name", data.getJSONObject(i).getString("name"));
					// Rows are appended rather than replaced, so owner.schedule must be empty
					// before a rerun or entries repeat.
					owner.schedule.add(item);
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e + "");
		}
		// The check uses the list rather than the response, so rows already in owner.schedule are
		// still shown after a failed request.
		if (owner.schedule.size() > 0) {
			owner.adapter = new ScheduleAdapter(owner.context, owner.schedule, owner.handler);
			owner.listView.setAdapter(owner.adapter);
		} else {
			// A null json means the request or its parsing failed, and it is shown as no network.
			// A response with an error code or no rows is shown as an empty schedule.
			owner.emptyView.setText(json == null ? R.string.no_network : R.string.jiemudan_empty);
			owner.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
