/*
 * Posts a comment on the current news article in the background and, on success, shows the
 * server's reply, clears the input, hides the keyboard and reloads the comments. doInBackground
 * hands off to postComment, which reads the typed text from the fragment's input and the user name
 * and id from its preferences. It passes them with the static article id to HttpUtils.requestJson
 * using method GET. onPostExecute gives the parsed JSON to handleResult on the main thread.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class NewsCommentPostTask extends AsyncTask<Void, Void, JSONObject> {
  private final NewsCommentFragment fragment;

  NewsCommentPostTask(NewsCommentFragment fragment) {
    this.fragment = fragment;
  }

  protected JSONObject postComment(Void... voidParam) {
    String message = fragment.commentInput.getText().toString();
    String name = fragment.prefs.getString("username", "");
    // Missing preferences give an empty name and uid 0, and these are still sent.
    int uid = fragment.prefs.getInt("userid", 0);

    List<NameValuePair> params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("mod", "portal"));
    params.add(new BasicNameValuePair("ac", "postcomment"));
    // newsId is a static field of NewsCommentFragment, so the comment goes to whatever article id
    // was last stored there.
    params.add(new BasicNameValuePair("aid", NewsCommentFragment.newsId + ""));
    params.add(new BasicNameValuePair("uid", uid + ""));
    params.add(new BasicNameValuePair("username", name));
    params.add(new BasicNameValuePair("message", message));

    JSONObject json = (new HttpUtils()).requestJson("http://service.example/webservice.php", "GET", params, "utf-8");

    return json;
  }

  protected void handleResult(JSONObject json) {
    // Calls AsyncTask's own onPostExecute; calling this class's override instead would loop back
    // into handleResult.
    super.onPostExecute(json);

    // A null result skips every UI update, so the typed text stays in the input.
    if (json != null) {
      try {
        // A missing "data" key throws JSONException, which skips the clearing, keyboard hiding and
        // refresh below.
        String result = json.getString("data");
        // Only the toast needs an attached fragment; the steps after it run either way.
        if (fragment.isAdded()) {
          Toast.makeText(fragment.context, result, Toast.LENGTH_SHORT).show();
        }

        fragment.commentInput.setText("");

        InputMethodManager imm = (InputMethodManager) fragment.context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.commentInput.getWindowToken(), 0);

        fragment.refreshComments();

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected JSONObject doInBackground(Void... params) {
    return postComment(params);
  }

  @Override
  protected void onPostExecute(JSONObject result) {
    handleResult(result);
  }

}
