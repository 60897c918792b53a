/*
 * Loads one page of the user's replies off the UI thread and applies it to UserCommentsFragment.
 * onPreExecute hides the list, shows progress and disables both pulls. doInBackground fetches and
 * parses the page into commentItems. onPostExecute merges those items into the fragment's items,
 * installs a new TopicListAdapter and turns pulls back on.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.lorvono.R;
import com.lorvono.adapter.TopicListAdapter;
import com.lorvono.util.HttpUtils;

class UserCommentsLoadTask extends AsyncTask
{
  final UserCommentsFragment fragment;
  ArrayList commentItems = new ArrayList();

  UserCommentsLoadTask(UserCommentsFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Requests mod member and ac replyforum for the stored userid, or 0 if none is stored, together
   * with the current pager. Unlike the training task, it never resets noMoreData.
   */
  protected JSONObject fetchComments(Void... params)
  {
    int userid = this.fragment.prefs.getInt("userid", 0);
    List requestParams = new ArrayList();
    requestParams.add(new BasicNameValuePair("mod", "member"));
    requestParams.add(new BasicNameValuePair("ac", "replyforum"));   
    requestParams.add(new BasicNameValuePair("uid", userid+""));  
    requestParams.add(new BasicNameValuePair("pager", this.fragment.pageIndex+""));
    JSONObject result = new HttpUtils().requestJson("http://portal.example/webservice.php", "GET", requestParams, "utf-8");
    if (result != null)
    {
      // Only a successful first page updates LastRefreshTime_pinglun.
      if (this.fragment.pageIndex == 0)
      {
        this.fragment.prefsEditor.putString("LastRefreshTime_pinglun", this.fragment.dateFormat.format(new Date()));
        this.fragment.prefsEditor.commit();
      }
      this.commentItems = this.fragment.parseComments(result, this.commentItems);
    }
    return result;
  }

  /**
   * A null result shows the error layout. Otherwise, page 0 replaces items, later pages append to
   * them, and every merge installs a new TopicListAdapter with the static contentKey.
   */
  protected void showResult(JSONObject result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
    	this.fragment.listView.setVisibility(View.VISIBLE);
    	this.fragment.errorView.setVisibility(View.GONE);
    	this.fragment.errorImage.setVisibility(View.GONE);
    	this.fragment.progressBar.setVisibility(View.GONE);
      if (!this.fragment.noMoreData)
      {
        if (this.fragment.pageIndex == 0)
          this.fragment.items.clear();
        int size = this.commentItems.size();
        // Copies each parsed map in order, then builds and sets the adapter on the pass where i
        // reaches size. An empty page still gets a fresh adapter.
        for (int i = 0; ; i++)
        {
          if (i >= size)
          {
            UserCommentsFragment.adapter = new TopicListAdapter(this.fragment.context, this.fragment.items,  UserCommentsFragment.contentKey);
            this.fragment.listView.setAdapter(UserCommentsFragment.adapter);
            break;
          }
          this.fragment.items.add((HashMap)this.commentItems.get(i));
        }
      }
      else if (this.fragment.isAdded())
      {
        Toast.makeText(this.fragment.context, this.fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
      }
    }else {
    	this.fragment.listView.setVisibility(View.GONE);
    	this.fragment.errorView.setVisibility(View.VISIBLE);
    	this.fragment.errorImage.setVisibility(View.VISIBLE);
	}
    // No scroll position is restored here, unlike TrainingNewsLoadTask.
    UserCommentsFragment.isRefreshing = false;
    // Both flags are cleared and pulls turned back on for every outcome, including a null result,
    // so a pull can retry.
    this.fragment.isLoadingMore = false;
    this.fragment.listView.setPullLoadEnable(true);
    this.fragment.listView.setPullRefreshEnable(true);
  }

  @Override
  protected Object doInBackground(Object... params) {
	return this.fetchComments((Void[]) params);
  }
  
  @Override
  protected void onPostExecute(Object result) {
		this.showResult((JSONObject)result);
  }
  
  /**
   * Runs on the UI thread before the fetch. It disables both pulls so no second task can start
   * until showResult turns them back on.
   */
  @Override
  protected void onPreExecute() {
		super.onPreExecute();
		this.fragment.progressBar.setVisibility(View.VISIBLE);
		this.fragment.listView.setVisibility(View.GONE);
		this.fragment.errorView.setVisibility(View.VISIBLE);
    	this.fragment.errorImage.setVisibility(View.GONE);
		String str = this.fragment.prefs.getString("LastRefreshTime_pinglun", null);
		this.fragment.listView.setRefreshTime(str);
		this.fragment.listView.setPullLoadEnable(false);
	    this.fragment.listView.setPullRefreshEnable(false);
  }
}
