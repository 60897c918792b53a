/*
 * Requests the finance navigation list (mod=Finan, ac=nav, gid=54) off the UI thread through
 * fetchNav, then shows it through onNavLoaded. onPreExecute first shows the empty view with the
 * progress bar. On success the parsed items go to owner.items, the raw reply is cached, and a new
 * CheckableFinanceAdapter is set on the list.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.lorvono.adapter.CheckableFinanceAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

/**
 * Fetches the finance navigation list (54金融) for FinanceIndustryFragment; the twin of
 * IndustryNavLoadTask, typed so that the caller's execute() passes a Void[].
 */
class FinanceIndustryLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final FinanceIndustryFragment owner;
	FinanceIndustryLoadTask(FinanceIndustryFragment owner)
	{
		this.owner=owner;
	}

	protected JSONObject fetchNav(Void... params) {
		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("mod","Finan"));
		postParams.add(new BasicNameValuePair("ac","nav"));
		postParams.add(new BasicNameValuePair("gid", "54"));

		HttpUtils httpUtils = new HttpUtils();
		JSONObject jsonObj = httpUtils.requestJson("http://service.example/webservice.php", "GET",
				postParams, "utf-8");
		if(jsonObj!=null){
			// a new list: the shown adapter keeps the old one until onNavLoaded replaces it
			owner.items = owner.parseIndustries(jsonObj, new ArrayList());
			// The cached jinrong.txt is one of the files whose data entries HistoryFragment
			// counts.
			AppUtils.saveJsonToFile(jsonObj,"jinrong.txt",owner.context);
		}

		return jsonObj;
	}

	/**
	 * Called from onPostExecute; it hides the empty view and progress bar even when the request
	 * failed, so a null reply leaves the list visible with whatever adapter it already had.
	 */
	protected void onNavLoaded(JSONObject jsonObj) {
		super.onPostExecute(jsonObj);

		owner.listView.setVisibility(View.VISIBLE);
		owner.emptyView.setVisibility(View.GONE);
		owner.emptyIcon.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.GONE);

		if (jsonObj != null) {
			owner.adapter = new CheckableFinanceAdapter(owner.context,owner.items);
			owner.listView.setAdapter(owner.adapter);
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return fetchNav(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		onNavLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.emptyView.setVisibility(View.VISIBLE);
		owner.emptyIcon.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}
}
