/*
 * Posts a comment on the thread shown by a ForumThreadFragment and refreshes that thread when the
 * server answers. The background step reads the comment text, the stored username and user id, and
 * the fragment's threadId, then sends them as GET parameters to the forum web service. The
 * UI-thread step receives the parsed JSON reply. A non-null reply shows its "data" text as a
 * toast, clears the input, hides the keyboard and reloads the thread page through the fragment.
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

class ForumCommentPostTask extends AsyncTask<Void, Void, JSONObject> {

    private final ForumThreadFragment fragment;

    ForumCommentPostTask(ForumThreadFragment f) {
        fragment = f;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        return buildCommentRequest(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        onCommentResult(result);
    }

    protected JSONObject buildCommentRequest(Void... params) {
        JSONObject json = null;
        // The text is read when the task runs, after ForumThreadFragment.submitComment has checked
        // that it was not empty.
        String message = fragment.commentInput.getText().toString();

        // If these keys are absent, the defaults "" and 0 are sent as they are;
        // ForumThreadClickListener only starts this path when "isLogin" is true.
        String username = fragment.preferences.getString("username", "");
        int userId = fragment.preferences.getInt("userid", 0);

        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("mod", "forum"));
        values.add(new BasicNameValuePair("ac", "postcomment"));
        // Appending "" turns the int into its decimal text, so a threadId of 42 is sent as "42".
        values.add(new BasicNameValuePair("tid", fragment.threadId + ""));
        values.add(new BasicNameValuePair("uid", userId + ""));
        values.add(new BasicNameValuePair("username", username));
        values.add(new BasicNameValuePair("message", message));
        // The requestJson result is returned unchanged; a null result makes onCommentResult do
        // nothing.
        json = new HttpUtils().requestJson(
                "http://service.example/webservice.php", "GET", values,
                "utf-8");

        return json;
    }

    protected void onCommentResult(JSONObject json) {
        super.onPostExecute(json);
        if (json != null) {
            try {
                String data = json.getString("data");
                // The toast is skipped if the fragment is no longer attached, but clearing and
                // reloading still run.
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.context, data, Toast.LENGTH_SHORT).show();
                }
                fragment.commentInput.setText("");

                InputMethodManager inputMethodManager = (InputMethodManager) fragment.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        fragment.commentInput.getWindowToken(), 0);

                // This reloads the WebView so the new comment shows, or shows the no-network image
                // if the device is offline.
                fragment.loadThreadPage();

            } catch (JSONException e) {
                // A reply without a "data" string lands here, which skips the clear, the keyboard
                // hide and the reload.
                e.printStackTrace();

            }
        }
    }
}
