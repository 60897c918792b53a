/*
 * Posts the text in the owner's comment box on a background thread, tagged with the topic id and
 * the stored userid and username. On a non-null response that carries data, it shows that string
 * as a toast, clears the box, hides the keyboard and triggers the owner's delayed refresh. A null
 * response or a missing data key leaves the input untouched.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FinanceCommentPostTask extends AsyncTask {
    final FinanceCommentFragment owner;
   
    
    FinanceCommentPostTask(FinanceCommentFragment commentFragment) {
        super();
        owner = commentFragment;
    }
    
    protected JSONObject postComment(Void avoid[]) {
    	String comment = owner.commentInput.getText().toString();
    	String username = owner.prefs.getString("username","");
    	// userid defaults to 0 and username to an empty string when preferences hold no login.
    	int uid = owner.prefs.getInt("userid", 0);
	   	List<BasicNameValuePair> params4M = new ArrayList<BasicNameValuePair>();
	   	params4M.add(new BasicNameValuePair("mod", "fbook"));
	    params4M.add(new BasicNameValuePair("ac", "postcomment"));
	    params4M.add(new BasicNameValuePair("tid", owner.topicId + ""));//主题ID
	    params4M.add(new BasicNameValuePair("uid", uid + ""));
	    params4M.add(new BasicNameValuePair("username", username));
	    // Every field, the message included, is sent with the GET method and utf-8 encoding.
	    params4M.add(new BasicNameValuePair("message", comment));
	    return new HttpUtils().requestJson("http://forum-service.example/webservice.php", "GET", params4M, "utf-8");
    }
    
    protected void handlePostResult(JSONObject jsonobject) {
        super.onPostExecute(jsonobject); 
	    if (jsonobject != null) {
	    	try {
				// data is shown as it arrives whatever errorcode holds. If the key is missing, the
				// JSONException skips the clearing and the refresh.
				String data = jsonobject.getString("data");
	    		if(owner.isAdded()) {
	                Toast.makeText(owner.context, data, Toast.LENGTH_SHORT).show();
	    		}
				owner.commentInput.setText("");
	    		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(owner.commentInput.getWindowToken(), 0);
	            // onRefresh schedules the reload one second later through the owner's Handler.
	            owner.onRefresh();
			} catch (JSONException e) {
				e.printStackTrace();
			}           
	    }
    }
    
    protected Object doInBackground(Object aobj[])
    {
    	return postComment((Void[])aobj);
    }

    
    protected void onPostExecute(Object obj)
    {
    	handlePostResult((JSONObject)obj);
    }
}
