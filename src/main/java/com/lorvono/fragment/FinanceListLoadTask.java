/*
 * Fetches one page of the forum list in the background and merges it into FinanceListFragment.
 * onPreExecute shows the progress bar and the last refresh time. doInBackground sends mod, ac,
 * fid, sortid and pager as GET parameters and parses the reply, and onPostExecute passes the JSON
 * to showResult. A result for page 0 replaces dataList, while later pages are appended. A null
 * reply shows the error view.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.lorvono.R;
import com.lorvono.adapter.FinanceAdapter;
import com.lorvono.util.HttpUtils;

class FinanceListLoadTask extends AsyncTask {
	/**
	 * Only this task's parsed rows, so separate tasks never mix pages.
	 */
	ArrayList results;
	final FinanceListFragment owner;

	FinanceListLoadTask(FinanceListFragment financeListFragment) {
		owner=financeListFragment;
		results = new ArrayList();
	}
	protected JSONObject fetchForumList(Void... params) {
		JSONObject responseObj = new JSONObject();
		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("mod", "Finan"));
		urlParams.add(new BasicNameValuePair("ac", "forumlist"));
		urlParams.add(new BasicNameValuePair("fid", owner.forumId + ""));
		urlParams.add(new BasicNameValuePair("sortid", owner.sortId + ""));
		urlParams.add(new BasicNameValuePair("pager", owner.page + ""));
		HttpUtils ifm = new HttpUtils();
		responseObj = ifm.requestJson("http://news-service.example/webservice.php", "GET",urlParams, "utf-8");
		if (responseObj != null) {
			// The refresh time is saved only for page 0 and keyed by sortId. For example, sortId 4
			// writes LastRefreshTime_rongzi4, which onPreExecute shows on the next load of that
			// tab.
			if (owner.page==0) {
				String date = owner.dateFormat.format(new Date());
				owner.editor.putString("LastRefreshTime_rongzi" + owner.sortId, date);
				owner.editor.commit();
			}
			results = owner.parseForumList(responseObj, results);
		}
		return responseObj;
	}

	protected void showResult(JSONObject result) {
		super.onPostExecute(result);
		if (result != null) {
			owner.listView.setVisibility(View.VISIBLE);
			owner.errorView.setVisibility(View.GONE);
			owner.errorImage.setVisibility(View.GONE);
			owner.progressBar.setVisibility(View.GONE);
			if (owner.loadFailed == false) {
				if (owner.page==0) {
					owner.dataList.clear();
				}
				int count = results.size();
				for (int i = 0; i < count; i++) {
					owner.dataList.add((HashMap<String, Object>) results.get(i));
				}
				// A new adapter is built over dataList on every success and given the loadingMore
				// flag.
				owner.adapter = new FinanceAdapter(owner.context,
						owner.sortId, owner.dataList, owner.loadingMore);
				owner.listView.setAdapter(owner.adapter);
			} else {
				if (owner.isAdded()) {
					Toast.makeText(owner.context,
							owner.getString(R.string.list_end),
							Toast.LENGTH_SHORT).show();
				}
			}
		}else {
			owner.listView.setVisibility(View.GONE);
			owner.errorView.setVisibility(View.VISIBLE);
			owner.errorImage.setVisibility(View.VISIBLE);
		}
		if (owner.loadingMore) {
			// Puts the list back near its saved position after a load-more. For example, saved
			// item 10 with top -30 selects position 9 at offset -30.
			owner.listView.setSelectionFromTop(owner.firstVisibleItem - 1,
					owner.firstVisibleTop);
		}
		// Clears both flags and re-enables both pull gestures for the next load.
		owner.refreshing = false;
		owner.loadingMore = false;
		owner.listView.setPullLoadEnable(true);
		owner.listView.setPullRefreshEnable(true);
		
	}
	@Override
	protected Object doInBackground(Object... params) {
		return fetchForumList((Void[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showResult((JSONObject) result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.listView.setVisibility(View.GONE);
		owner.errorView.setVisibility(View.VISIBLE);
		owner.errorImage.setVisibility(View.GONE);
		String lastrefresh = owner.prefs.getString("LastRefreshTime_rongzi"
				+ owner.sortId, null);
		owner.listView.setRefreshTime(lastrefresh);
	};

}
