/*
 * Loads one page of portal items for the owning ActivityListFragment on a background thread and
 * switches that fragment's views between loading, content and retry states. onPreExecute shows the
 * stored refresh time and puts up the progress views. doInBackground requests the page for the
 * owner's categoryId and pageNo, stores the parsed result in the owner's itemList, and on page 0
 * records the refresh time in preferences. onPostExecute shows the grid or the retry image and
 * clears the owner's refreshing and loadingMore flags. Every value it reads or writes is a field
 * of the owner, so those fields must be set before execute is called.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ActivityListLoadTask extends AsyncTask {
    final ActivityListFragment owner;

    
    ActivityListLoadTask(ActivityListFragment activitylistfragment) {
    	
        super();
        owner = activitylistfragment;
    }
    
    protected JSONObject fetchAlbums(Void avoid[]) {
		JSONObject jsonobject = new JSONObject();
		
    	List<BasicNameValuePair> params4M = new ArrayList<BasicNameValuePair>();
  	    params4M.add(new BasicNameValuePair("mod", "portal"));
  	    params4M.add(new BasicNameValuePair("ac", "list"));
  	    params4M.add(new BasicNameValuePair("catid", owner.categoryId + ""));
  	    params4M.add(new BasicNameValuePair("pager", owner.pageNo + ""));
  	    // catid and pager are sent as decimal strings. A null result skips everything below, and
  	    // that null then reaches showAlbums, which chooses the retry view.
  	    jsonobject = new HttpUtils().requestJson("http://portal-service.example/webservice.php", "GET", params4M, "utf-8");
    	
        if (jsonobject != null)
        {
        	// Only a first-page load counts as a refresh. Both keys end with the category id, e.g.
        	// category 7 writes LastRefreshTime_album7 and lastrefresh_album7, and onPreExecute
        	// reads the first one back for the refresh header.
        	if (owner.pageNo == 0) {
    		    Date date = new Date();
    		    final String s = owner.dateFormat.format(date);
    			owner.prefsEditor.putString((new StringBuilder("LastRefreshTime_album")).append(owner.categoryId).toString(),s);
    			owner.prefsEditor.putLong((new StringBuilder("lastrefresh_album")).append(owner.categoryId).toString(), System.currentTimeMillis());
    			owner.prefsEditor.commit();
        	}
        	
        	// noMoreData is reset before parseItems runs. showAlbums reads it afterwards to choose
        	// between notifying the adapter and showing the no-new-data toast.
        	owner.noMoreData = false;
        	owner.itemList = owner.parseItems(jsonobject, owner.itemList);
        }
        return jsonobject;
    }

    protected void showAlbums(JSONObject jsonobject) {
       super.onPostExecute(jsonobject);
        if (jsonobject != null)
        {
            owner.refreshView.setVisibility(View.VISIBLE);
            owner.gridView.setVisibility(View.VISIBLE);
            
            owner.retryImage.setVisibility(View.GONE);
            owner.errorView.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.GONE);
            
            if (!owner.noMoreData) {
	    		ActivityListFragment.adapter.notifyDataSetChanged();
            } else {
	    		// isAdded guards getString, which needs the fragment to be attached to an
	    		// activity.
	    		if(owner.isAdded()) {
	                Toast.makeText(ActivityListFragment.context, owner.getString(R.string.no_new_data), Toast.LENGTH_SHORT).show();
	    		}
            }
        } else {
            owner.retryImage.setVisibility(View.VISIBLE);
            owner.progressBar.setVisibility(View.GONE);
        }
        // Both flags are cleared on success and on failure alike.
        ActivityListFragment.refreshing = false;
        owner.loadingMore = false;
    }
    
    protected Object doInBackground(Object params[])
    {
        return fetchAlbums((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        showAlbums((JSONObject)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        String s = owner.prefs.getString((new StringBuilder("LastRefreshTime_album")).append(owner.categoryId).toString(), null);
        owner.refreshView.setRefreshTime(s);
        owner.refreshView.setVisibility(View.GONE);
        owner.gridView.setVisibility(View.GONE);
        owner.retryImage.setVisibility(View.GONE);
        owner.errorView.setVisibility(View.VISIBLE);
        owner.progressBar.setVisibility(View.VISIBLE);
    }
}
