/*
 * Loads one page of the program list on a worker thread and feeds it into ProgramListFragment.
 * onPreExecute shows the stored last-refresh time and the progress bar. doInBackground requests
 * the page selected by the fragment's typeId and page, records the refresh time for page 0, and
 * appends parsed rows to the shared dataList. onPostExecute updates the header views, then either
 * notifies the adapter or shows the no-more-data toast, and restores the scroll position after a
 * load-more. The task reads and writes the fragment's fields directly, so loadingMore and page
 * must be set before execute is called.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class LoadListTask extends AsyncTask<Void, Void, JSONObject> {
    final ProgramListFragment fragment;

    LoadListTask(ProgramListFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	protected JSONObject doInBackground(Void... arg0) {
		JSONObject listObject = new JSONObject();
		// The request carries four query parameters: fixed mod and ac values, plus the fragment's
		// type id and zero-based page number, each turned into a string by concatenating with "".
		final List qparams = new ArrayList();
		qparams.add(new BasicNameValuePair("mod", "fbook"));
		qparams.add(new BasicNameValuePair("ac", "viewlist"));
		qparams.add(new BasicNameValuePair("tid",fragment.typeId + ""));
		qparams.add(new BasicNameValuePair("pager",fragment.page + ""));

		final HttpUtils httpUtils = new HttpUtils();
		// The result is null-checked below. A null skips saving and parsing, and makes
		// onPostExecute show the retry image.
		listObject = httpUtils.requestJson(
				"http://demo.service.example/webservice.php", "GET", qparams, "utf-8");

		if (listObject != null) {
			// Only a first-page load records refresh times, and the keys are per type id. For
			// example, typeId 3 writes "LastRefreshTime_tingshu3" and "lastrefresh_tingshu3", and
			// onPreExecute later reads the first of these back.
			if (fragment.page == 0) {
				// 保存更新时间
				String currentTime = fragment.dateFormat.format(new Date());
				fragment.editor.putString(
						"LastRefreshTime_tingshu" + fragment.typeId,
						currentTime);
				fragment.editor.putLong(
						"lastrefresh_tingshu" + fragment.typeId,
						System.currentTimeMillis());
				// commit blocks until the values are written, and here that happens on the worker
				// thread.
				fragment.editor.commit();
			}
			// Reset before parsing so that only this response's empty data array can set it again.
			fragment.noMoreData = false;
			// parseList appends to the list it is given and returns that same list, so the
			// adapter's list reference does not change. A parse error stops the loop, and rows
			// added before it stay.
			fragment.dataList = fragment.parseList(listObject, fragment.dataList);
		}
		return listObject;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPostExecute(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);
		// A null response shows the retry image; refreshing and loadingMore are cleared either way.
		if (jsonObject != null) {
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.retryImage.setVisibility(View.GONE);
			fragment.retryLayout.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			
			// Header views are only updated when this load is not a load-more.
			if(!fragment.loadingMore){
				//赋值头部属性
				if(fragment.headerPic.equals(""))	
					fragment.headerPic = fragment.defaultPic;
				if(fragment.headerTitle.equals("")) 
					fragment.headerTitle = fragment.defaultTitle;
				//设置头部图片
				if (!AppUtils.isEmptyString(fragment.headerPic)) {
					fragment.imageLoader.displayImage(fragment.headerPic, fragment.headerImage,
							fragment.imageOptions); // 显示头部图片
				} else {
					fragment.headerImage.setImageResource(R.drawable.empty_photo);
				}
				
				if (!AppUtils.isEmptyString(fragment.headerTitle)) {
					fragment.titleText.setText(fragment.headerTitle);	// 显示头部标题
				} else {
					fragment.titleText.setVisibility(android.view.View.GONE);
				}
				//设置头部属性
				String info = (fragment.isAdded()&&!AppUtils.isEmptyString(fragment.headerViews)) ? (""
						+ fragment.context.getString(R.string.action_views) + fragment.headerViews + "  ")
						: "";
				info += (fragment.isAdded()&&!AppUtils.isEmptyString(fragment.headerComments)) ? fragment.context
						.getString(R.string.menu_comments) + fragment.headerComments : "";
				if (info.length() > 0) {
					fragment.infoText.setText(info);
				} else {
					fragment.infoText.setVisibility(android.view.View.GONE);
				}

			}

			//列表适配器显示文章列表内容
			if (!fragment.noMoreData) {
				fragment.adapter.notifyDataSetChanged();		
			} else if(fragment.isAdded()){
				Toast.makeText(fragment.context, fragment.getResources().getString(R.string.no_more_data),
						Toast.LENGTH_SHORT).show();
			}

			// Restores the position that ProgramListScrollListener recorded when scrolling last
			// stopped, so a load-more keeps the list where the user left it.
			if (fragment.loadingMore) {
				fragment.listView.setSelectionFromTop(fragment.firstVisiblePosition, fragment.firstVisibleTop);
			}
		} else {
			fragment.retryImage.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
		}
		// refreshing is static, so the cleared value is shared by every ProgramListFragment
		// instance.
		ProgramListFragment.refreshing = false;
		fragment.loadingMore = false;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onPreExecute() {
		super.onPreExecute();
		// Returns null when this typeId has never completed a first-page load, and that null is
		// passed straight to setRefreshTime.
		String lastrefreshtext = fragment.preferences.getString("LastRefreshTime_tingshu"
				+ fragment.typeId, null);
		fragment.listView.setRefreshTime(lastrefreshtext);
		fragment.progressBar.setVisibility(View.VISIBLE);
		// The list is hidden and the progress bar shown for every load, including pull-to-refresh
		// and load-more.
		fragment.listView.setVisibility(View.GONE);
		fragment.retryImage.setVisibility(View.GONE);
		fragment.retryLayout.setVisibility(View.VISIBLE);
	}
}
