/*
 * Loads one page of forum entries for the owning ProgramFragment's channelId and scrollCount on a
 * background thread. onPreExecute shows the stored refresh time and the progress state.
 * doInBackground fetches and parses into the owner's items and, for page 0, records the refresh
 * time. onPostExecute sets a new ImageListAdapter or shows the retry button, and after a load-more
 * it restores the saved scroll position. The owner's isRefreshing and hasNoMoreNext flags are
 * cleared at the end in every case.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.adapter.ImageListAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ForumListTask extends AsyncTask {
    final ProgramFragment owner;
    
    ForumListTask(ProgramFragment forumFragment) {
        super();
        owner = forumFragment;
    }
    
    protected JSONObject fetchForums(Void avoid[]) {
		JSONObject jsonobject = new JSONObject();
	   	List<BasicNameValuePair> params4M = new ArrayList<BasicNameValuePair>();
	   	params4M.add(new BasicNameValuePair("mod", "fbook"));
	    params4M.add(new BasicNameValuePair("ac", "forumlist"));
	    params4M.add(new BasicNameValuePair("fid", owner.channelId + ""));
	    params4M.add(new BasicNameValuePair("pager", owner.scrollCount + ""));
	    jsonobject = new HttpUtils().requestJson("http://portal-service.example/webservice.php", "GET", params4M, "utf-8");
    
        if (jsonobject != null)
        {
        	if (owner.scrollCount == 0) {
    		    Date date = new Date();
    		    final String s = owner.dateFormat.format(date);
    			// The keys end with channelId; e.g. channel 12 writes LastRefreshTime_album12,
    			// which onPreExecute reads back for the list header.
    			owner.prefsEditor.putString((new StringBuilder("LastRefreshTime_album")).append(owner.channelId).toString(),s);
    			owner.prefsEditor.putLong((new StringBuilder("lastrefresh_album")).append(owner.channelId).toString(), System.currentTimeMillis());
    			owner.prefsEditor.commit();
        	}
        	
        	// hasNoData is reset before parseList runs. showForums reads it to choose between a
        	// new adapter and the no-new-data toast.
        	owner.hasNoData = false;
        	owner.items = owner.parseList(jsonobject, owner.items);
        }
        return jsonobject;
    }

    protected void showForums(JSONObject jsonobject) {
       super.onPostExecute(jsonobject);
        if (jsonobject != null)
        {
        	owner.listView.setVisibility(View.VISIBLE);
        	owner.errorView.setVisibility(View.GONE);
        	owner.retryButton.setVisibility(View.GONE);
        	owner.progressBar.setVisibility(View.GONE);
            if (!owner.hasNoData) {
            	// A new adapter over all accumulated items replaces the old one, which moves the
            	// list back to the top. The block below undoes that after a load-more.
            	ProgramFragment.model = new ImageListAdapter(ProgramFragment.context, owner.items);
            	owner.listView.setAdapter(ProgramFragment.model);
            } else {
	    		if(owner.isAdded()) {
	                Toast.makeText(ProgramFragment.context, owner.getString(R.string.no_new_data), Toast.LENGTH_SHORT).show();
	    		}
            }
            // ProgramLoadMoreRunnable sets hasNoMoreNext before loading, so savedFirstPosition and
            // savedTop are restored only for load-more results.
            if (owner.hasNoMoreNext) {
            	owner.listView.setSelectionFromTop(owner.savedFirstPosition, owner.savedTop);
            }
        } else {
        	// On failure the list stays hidden and errorView stays visible from onPreExecute; only
        	// the retry button is added.
        	owner.retryButton.setVisibility(View.VISIBLE);
        	owner.progressBar.setVisibility(View.GONE);
        }
        ProgramFragment.isRefreshing = false;
        owner.hasNoMoreNext = false;
    }
    
    protected Object doInBackground(Object aobj[])
    {
        return fetchForums((Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showForums((JSONObject)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        String s = owner.prefs.getString((new StringBuilder("LastRefreshTime_album")).append(owner.channelId).toString(), null);
        owner.listView.setRefreshTime(s);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.listView.setVisibility(View.GONE);
        owner.errorView.setVisibility(View.VISIBLE);
        owner.retryButton.setVisibility(View.GONE);
    }
}
