/*
 * Fetches one page of comments for the owner's topicId and pageIndex on a background thread. On
 * the main thread it then appends each returned comment to the owner's comments list and sets a
 * new adapter over that list. A null response, a non-zero errorcode or a JSONException leaves the
 * list as it was and shows nothing.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.adapter.CommentAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FinanceCommentLoadTask extends AsyncTask {
    final FinanceCommentFragment owner;
    
    FinanceCommentLoadTask(FinanceCommentFragment commentFragment) {
        super();
        owner = commentFragment;
    }
    
    protected JSONObject fetchComments(Void avoid[]) {
	    List<BasicNameValuePair> params4M = new ArrayList<BasicNameValuePair>();
	    params4M.add(new BasicNameValuePair("mod", "fbook"));
	    params4M.add(new BasicNameValuePair("ac","viewcomment"));
	    params4M.add(new BasicNameValuePair("tid", owner.topicId+""));
	    params4M.add(new BasicNameValuePair("pager", owner.pageIndex+""));
        // A null result makes showComments skip all processing.
        return new HttpUtils().requestJson("http://forum-service.example/webservice.php", "GET", params4M, "utf-8");
    }

    protected void showComments(JSONObject jsonobject) {
       super.onPostExecute(jsonobject);
       JSONArray jsonarray;
        if (jsonobject == null) {
        } else {
        	try {
				switch(jsonobject.getInt("errorcode")) {
				case 0:
					// Only errorcode 0 is handled; any other code falls out of the switch without
					// feedback.
					jsonarray = jsonobject.getJSONArray("data");
		         	if (jsonarray.length() > 0) {
		         		// Each element must carry message, author and dateline strings. A missing
		         		// key throws a JSONException, which ends the loop and skips the adapter
		         		// update, but keeps the rows already added.
		         		for (int i = 0; i  <=  jsonarray.length() - 1; i ++) {
		         			HashMap map1 = new HashMap();
		         			String message2 = jsonarray.getJSONObject(i).getString("message");
		        			String author = jsonarray.getJSONObject(i).getString("author");
		        			String dateline = jsonarray.getJSONObject(i).getString("dateline");
		        			map1.put("message2", message2);
		        			map1.put("author", author);
		        			map1.put("dateline", dateline);
		        			owner.comments.add(map1);
		         		}
		         		// The new adapter covers the whole accumulated list, so earlier pages and
		         		// this one show together.
		         		owner.adapter = new CommentAdapter(owner.context, owner.comments);
		         		owner.listView.setAdapter(owner.adapter);
					} else {
			       		// An empty page on the first load is silent. On a later page it means
			       		// there is nothing more, and a toast says so.
			       		if(owner.pageIndex == 0) {
			       			//自动加载
			       		} else {
				    		if(owner.isAdded()) {
				                Toast.makeText(owner.context, owner.getString(R.string.no_new_data), Toast.LENGTH_SHORT).show();
				    		}
			       		}	
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
    }
    
    protected Object doInBackground(Object params[])
    {
        return fetchComments((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        showComments((JSONObject)result);
    }
}
