/*
 * Fetches the finance forum navigation for ForumGridFragment off the main thread and shows it in
 * that fragment's grid. doInBackground requests it, parses it into fragment.forums and caches the
 * raw JSON in "jinrong.txt". onPreExecute shows the loading state; onPostExecute hides it,
 * attaches a CategoryAdapter when a response arrived, and then always records isFirst_jinrong as
 * false.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lorvono.adapter.CategoryAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 加载列表
 */
class ForumGridNavLoadTask extends AsyncTask<Void,Object,JSONObject> {
	final ForumGridFragment fragment; 

	ForumGridNavLoadTask(ForumGridFragment gridFragment) {
		fragment = gridFragment;
	}

	/**
	 * 异步加载文件数据内容
	 */
	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject bookJson = new JSONObject();
		 
		List params_get = new ArrayList();
	 	params_get.add(new BasicNameValuePair("mod", "Finan"));
	 	params_get.add(new BasicNameValuePair("ac", "nav"));
	 	params_get.add(new BasicNameValuePair("gid", "54")); //54金融
	 		
		HttpUtils httpObj = new HttpUtils();
		bookJson = httpObj.httpGetString("http://feed.example/webservice.php", "GET", params_get, "utf-8");

		if(bookJson != null ){
			// Parsing runs on the worker thread, so fragment.forums is filled before onPostExecute
			// reads it on the main thread.
			fragment.forums = fragment.parseForums(bookJson,fragment.forums);
			String filename = "jinrong" + ".txt"; //获取文件名称
			AppUtils.saveJsonToFile(bookJson, filename, fragment.context); //保存到文件
		}
		return bookJson;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		//初始化状态组件状态
		fragment.retryLayout.setVisibility(View.VISIBLE);
		fragment.retryImage.setVisibility(View.GONE);
		fragment.loadingBar.setVisibility(View.VISIBLE);
	}
			
	/**
	 * 显示异步加载的结果
	 */
	@Override
	protected void onPostExecute(JSONObject bookJson) {
		super.onPostExecute(bookJson);
		//初始化组件状态
		fragment.forumGrid.setVisibility(View.VISIBLE);
		fragment.retryLayout.setVisibility(View.GONE);
		fragment.retryImage.setVisibility(View.GONE);
		fragment.loadingBar.setVisibility(View.GONE);
		// A null response leaves the grid visible with whatever adapter it already had.
		if(bookJson != null ){
	  	    //设置适配器
			fragment.forumAdapter = new CategoryAdapter("jinrong",fragment.context,fragment.forums);
			fragment.forumGrid.setAdapter(fragment.forumAdapter); 		
		}
		// Committed even when the request returned null, so a failed first load still clears the
		// flag.
		fragment.prefsEditor.putBoolean("isFirst_jinrong", false); 
		fragment.prefsEditor.commit();
	}
};
