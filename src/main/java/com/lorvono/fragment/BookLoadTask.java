/*
 * Fetches one book's details for the owning GoodsDetailsFragment off the UI thread and hands the
 * JSON reply back to it. doInBackground reads fragment.articleId and sends it with fixed mod and
 * ac values in a GET request. onPostExecute then runs on the UI thread and passes the reply, with
 * the fragment's itemList, to parseGoodsDetails.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.lorvono.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 详情
 *
 */
class BookLoadTask extends AsyncTask<Void, Void, JSONObject> {
	final GoodsDetailsFragment fragment;
	
	BookLoadTask(GoodsDetailsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject jObject = new JSONObject();
		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("mod", "fbook"));
		postParams.add(new BasicNameValuePair("ac", "viewbook"));
		postParams.add(new BasicNameValuePair("tid", fragment.articleId + ""));
		HttpUtils httpUtils = new HttpUtils();
		jObject = httpUtils.requestJson("http://service.example/webservice.php", "GET", postParams, "utf-8");
		return jObject;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(JSONObject jObject) {
		super.onPostExecute(jObject);
		// A null reply is ignored, so parseGoodsDetails is only ever called with a real JSONObject
		// and the fragment's views stay as they were.
		if (jObject != null) {
			fragment.parseGoodsDetails(jObject, fragment.itemList);
		}
	}
}
