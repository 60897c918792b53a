/*
 * Background fetch of one page of the portal news list. A reply is saved to the news2.txt file,
 * and the refresh time and a saved flag are recorded in preferences. The request, the file write
 * and the preference updates all happen on the worker thread; the pre-execute and post-execute
 * steps add nothing beyond the base class.
 */
package com.lorvono.activity;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取新闻数据，并存储到文件
 *
 */
class NewsFetchTask extends AsyncTask<Void, Void, JSONObject> {
	final LoadingActivity activity;

	NewsFetchTask(LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override  
    protected void onPreExecute() {  
        super.onPreExecute();  
    }

	@Override
	protected JSONObject doInBackground(Void... v) {
		JSONObject newsJson = new JSONObject();
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("mod", "portal"));
		paramsList.add(new BasicNameValuePair("ac", "list"));
		paramsList.add(new BasicNameValuePair("catid", "4"));
		paramsList.add(new BasicNameValuePair("pager", "0"));
		HttpUtils httpUtils = new HttpUtils();
		newsJson = httpUtils.requestJson("http://portal.example/webservice.php", "GET", paramsList,
				"utf-8");

		// A null reply skips all storage, so the refresh time and the newsSaved flag change only
		// when a reply arrives.
		if (newsJson != null) {
			// 本次更新时间
			String refreshTime = activity.dateFormat.format(new Date());
			// The key suffix matches the catid sent in the request above.
			activity.prefsEditor.putString("LastRefreshTime_4", refreshTime);
			activity.prefsEditor.commit();
			
			AppUtils.saveJsonToFile(newsJson, "news2.txt", activity);
			// newsSaved is set only after the save call has returned, so it follows the file
			// write.
			activity.prefsEditor.putBoolean("newsSaved", true);
			activity.prefsEditor.commit();
		}
		return newsJson;
	}

	@Override
	protected void onPostExecute(JSONObject jsonString) {
		super.onPostExecute(jsonString);
	}
}
