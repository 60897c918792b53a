/*
 * Loads the industry navigation list for IndustryFragment as an untyped AsyncTask. doInBackground
 * and onPostExecute only cast and pass on to fetchNav and onNavLoaded. onPreExecute shows the
 * progress spinner first. The parsed rows are written to owner.items on the background thread and
 * shown in onPostExecute on the UI thread.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.lorvono.adapter.CheckableListAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

class IndustryNavLoadTask extends AsyncTask{
	final IndustryFragment owner;
	IndustryNavLoadTask(IndustryFragment owner)
	{
		this.owner=owner;
	}
	/**
	 * Runs off the UI thread; the rows go into a new list, which the adapter made in onNavLoaded shows.
	 */
	protected JSONObject fetchNav(Void... params) {
		JSONObject jsonObj = new JSONObject();

		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("mod","fbook"));
		postParams.add(new BasicNameValuePair("ac","nav"));
		postParams.add(new BasicNameValuePair("gid", "1"));
		
		HttpUtils httpUtils = new HttpUtils();
		jsonObj = httpUtils.requestJson("http://service.example/webservice.php", "GET",
				postParams, "utf-8");
		// When the request returns null, items stay as they were, and nothing is parsed or saved.
		// Otherwise the raw reply is also written to hangye.txt.
		if(jsonObj!=null){
			owner.items = owner.parseNavList(jsonObj, new ArrayList());
			AppUtils.saveJsonToFile(jsonObj,"hangye.txt",owner.context);
		}

		return jsonObj;
	}

	protected void onNavLoaded(JSONObject jsonObj) {
		super.onPostExecute(jsonObj);

		owner.listView.setVisibility(View.VISIBLE);
		owner.emptyView.setVisibility(View.GONE);
		owner.errorImage.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.GONE);

		// A null reply still hides the progress and error views and shows the list, but keeps the
		// adapter already set.
		if (jsonObj != null) {
			owner.adapter = new CheckableListAdapter(owner.context,owner.items);
			owner.listView.setAdapter(owner.adapter);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The runtime passes an Object[], so this cast relies on execute having been given a
		// Void[], as loadNav does.
		return fetchNav((Void[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onNavLoaded((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.emptyView.setVisibility(View.VISIBLE);
		owner.errorImage.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}
}
