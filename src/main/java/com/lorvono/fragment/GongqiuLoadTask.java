/*
 * Loads the category grid for GongqiuFragment (mod=fbook, ac=nav, gid=1). onPreExecute shows the
 * error view with only its progress bar. fetchCategories, run by doInBackground, parses the reply
 * into fragment.categories and caches it as hangye.txt. showResult, run by onPostExecute, picks
 * the grid or the error view with its refresh button and writes the isFirst flag.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lorvono.adapter.CategoryAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class GongqiuLoadTask extends AsyncTask<Void, Void, JSONObject> {

	final GongqiuFragment fragment;

	GongqiuLoadTask(GongqiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.errorView.setVisibility(View.VISIBLE);
		fragment.refreshButton.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return fetchCategories(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		showResult(result);
	}

	protected JSONObject fetchCategories(Void... parms) {
		// This empty JSONObject is replaced by the request's result, which may be null.
		JSONObject jsonObject = new JSONObject();
		HttpUtils httpUtils = new HttpUtils();
		List<NameValuePair> parmList = new ArrayList<NameValuePair>();

		// 服务器地址
		String urlStr = "http://service.example/webservice.php";
		// 参数设置
		parmList.add(new BasicNameValuePair("mod", "fbook"));
		parmList.add(new BasicNameValuePair("ac", "nav"));
		parmList.add(new BasicNameValuePair("gid", "1"));
		jsonObject = httpUtils.requestJson(urlStr, "GET", parmList,
				"utf-8");

		if (jsonObject != null) {
			// fragment.categories is passed in and the returned list is stored back in it.
			fragment.categories = fragment.parseCategories(jsonObject, fragment.categories);
			AppUtils.saveJsonToFile(jsonObject, "hangye" + ".txt",
					fragment.context);
		}

		return jsonObject;
	}

	protected void showResult(JSONObject result) {
		// A failed request (null result) shows the error view and its refresh button instead of
		// the grid.
		super.onPostExecute(result);
		fragment.gridView.setVisibility(result != null ? View.VISIBLE : View.GONE);
		fragment.errorView.setVisibility(result != null ? View.GONE : View.VISIBLE);
		fragment.refreshButton.setVisibility(result != null ? View.GONE : View.VISIBLE);
		fragment.progressBar.setVisibility(View.GONE);

		if (result != null) {
			// A new adapter is built on each success; the old one is not reused.
			fragment.adapter = new CategoryAdapter("hangye",
					fragment.context, fragment.categories);
			fragment.gridView.setAdapter(fragment.adapter);
		}

		// isFirst is cleared only once a request succeeded and saved the file, so later launches
		// rely on the cached file.
		fragment.prefsEditor.putBoolean("isFirst", result == null);
		// A failed request stores true, undoing any earlier clearing of the flag; commit() writes
		// the preferences before returning.
		fragment.prefsEditor.commit();
	}

}
