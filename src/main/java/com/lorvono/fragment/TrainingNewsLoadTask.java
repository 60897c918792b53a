/*
 * Loads one page of training news off the UI thread and applies it to TrainingNewsFragment.
 * onPreExecute shows progress and disables both pulls. doInBackground fetches the page and parses
 * it into newsItems. onPostExecute merges those items into the fragment's items, installs a new
 * adapter and turns pulls back on. The task reads categoryId, pageIndex, prefs and dateFormat, and
 * writes back items, noMoreData, listAdapter, isRefreshing and isLoadingMore.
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
import com.lorvono.adapter.NewsAdapter;
import com.lorvono.util.HttpUtils;

class TrainingNewsLoadTask extends AsyncTask
{
  final TrainingNewsFragment fragment;
  ArrayList newsItems = new ArrayList();

  TrainingNewsLoadTask(TrainingNewsFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Sends mod, ac, catid and pager as GET parameters, and category "42" goes to a different host.
   * A null response is returned unchanged and parsing is skipped.
   */
  protected JSONObject fetchNews(Void... params)
  {
    List requestParams = new ArrayList();
    requestParams.add(new BasicNameValuePair("mod", "portal"));
    requestParams.add(new BasicNameValuePair("ac", "list"));   
    requestParams.add(new BasicNameValuePair("catid", this.fragment.categoryId));
    requestParams.add(new BasicNameValuePair("pager", this.fragment.pageIndex+""));
    HttpUtils httpUtils = new HttpUtils();
    JSONObject result;
    if (this.fragment.categoryId.equals("42"))
    	result = httpUtils.requestJson("http://test.example/webservice.php", "GET", requestParams, "utf-8");
    else
    	result = httpUtils.requestJson("http://portal.example/webservice.php", "GET", requestParams, "utf-8");
    if (result != null)
    {
      // Only a fresh first page updates the timestamp that onPreExecute shows as the refresh time.
      if (this.fragment.pageIndex == 0)
      {
        this.fragment.prefsEditor.putString("LastRefreshTime_" + this.fragment.categoryId, this.fragment.dateFormat.format(new Date()));
        this.fragment.prefsEditor.commit();
      }
      // Cleared before parsing, so only this response decides whether the list has ended.
      this.fragment.noMoreData = false;
      this.newsItems = this.fragment.parseNews("list", result, this.newsItems);
    }
    return result;
  }

  /**
   * A null result shows the error layout. Otherwise, page 0 replaces items, later pages append to
   * them, and every merge installs a new NewsAdapter.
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
      // An empty page drops nothing into the list and only shows a toast.
      if (!this.fragment.noMoreData)
      {
        if (this.fragment.pageIndex == 0)
          this.fragment.items.clear();
        int size = this.newsItems.size();
        // Copies each parsed map in order, then builds and sets the adapter on the pass where i
        // reaches size. A page with no items still gets a fresh adapter.
        for (int i = 0; ; i++)
        {
          if (i >= size)
          {
            TrainingNewsFragment.listAdapter = new NewsAdapter(this.fragment.context, this.fragment.categoryId, this.fragment.items, this.fragment.isLoadingMore,"peixun");
            this.fragment.listView.setAdapter(TrainingNewsFragment.listAdapter);
            break;
          }
          this.fragment.items.add((HashMap)this.newsItems.get(i));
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
    	this.fragment.progressBar.setVisibility(View.GONE);
	}
    // After a load-more, returns to one row above the position saved by the scroll listener. For
    // example, a saved position of 12 with top -30 gives setSelectionFromTop(11, -30).
    if (this.fragment.isLoadingMore)
      this.fragment.listView.setSelectionFromTop(-1 + this.fragment.firstVisiblePosition, this.fragment.firstVisibleTop);
    // Runs for both outcomes, including a null result, so the user can pull again to retry.
    TrainingNewsFragment.isRefreshing = false;
    this.fragment.isLoadingMore = false;
    this.fragment.listView.setPullLoadEnable(true);
    this.fragment.listView.setPullRefreshEnable(true);
  }

  @Override
  protected Object doInBackground(Object... params) {
	return this.fetchNews((Void[]) params);
  }
  
  @Override
  protected void onPostExecute(Object result) {
		this.showResult((JSONObject)result);
  }
  
  /**
   * Runs on the UI thread before the fetch. It disables both pulls so no second pull can start a
   * task until showResult turns them back on.
   */
  @Override
  protected void onPreExecute() {
		super.onPreExecute();
		this.fragment.errorView.setVisibility(View.VISIBLE);
    	this.fragment.errorImage.setVisibility(View.GONE);
    	this.fragment.progressBar.setVisibility(View.VISIBLE);
		// Yields null for a category that has never loaded a first page.
		String refreshTime = this.fragment.prefs.getString("LastRefreshTime_" + this.fragment.categoryId, null);
		this.fragment.listView.setRefreshTime(refreshTime);
		this.fragment.listView.setPullLoadEnable(false);
	    this.fragment.listView.setPullRefreshEnable(false);
  }
}
