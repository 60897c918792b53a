/*
 * Loads one page of the user's company records. onPreExecute shows the progress bar and the last
 * refresh time and disables pull gestures. The background step sends a GET with the stored user id
 * and the fragment's page, saves the refresh time when the page is 0, and parses the reply through
 * the fragment into events. onPostExecute either puts those events into the fragment's dataList
 * and rebuilds the adapter, or shows the error layout on a null reply. Either way it clears the
 * refreshing and loading-more flags and re-enables pulls.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.adapter.MessageAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class CompanyRecordListTask extends AsyncTask {
    /**
     * Written on the background thread and read only in onPostExecute, after the background step
     * has finished.
     */
    ArrayList events = new ArrayList();
    final CompanyRecordListFragment publishFragment;

    CompanyRecordListTask(CompanyRecordListFragment fragment) {
        publishFragment = fragment;
    }

    protected JSONObject fetchEvents(Void... args) {
        JSONObject response = new JSONObject();
        // Defaults to 0 when no user id has been stored.
        int userId = publishFragment.prefs.getInt("userid", 0);
        List params = new ArrayList();
        params.add(new BasicNameValuePair("mod", "member"));
        params.add(new BasicNameValuePair("ac", "event"));
        params.add(new BasicNameValuePair("uid", new StringBuilder(String.valueOf(userId)).toString()));
        // page is zero-based: the refresh runnable sets it to 0 and the load-more runnable
        // increments it.
        params.add(new BasicNameValuePair("pager", new StringBuilder(String.valueOf(publishFragment.page)).toString()));
        response = new HttpUtils().requestJson("http://service.example/webservice.php", "GET", params, "utf-8");
        // A null reply means the request failed; events stays empty and showEvents switches to the
        // error layout.
        if (response != null) {
            // Only a first-page load counts as a refresh. Its time is stored under the same key
            // onPreExecute reads, and commit writes it synchronously on this background thread.
            if (publishFragment.page == 0) {
                String format = publishFragment.dateFormat.format(new Date());
                publishFragment.prefsEditor.putString("LastRefreshTime_fabu", format);
                publishFragment.prefsEditor.commit();
            }
            events = publishFragment.parseRecords(response, events);
        }
        return response;
    }

    protected void showEvents(JSONObject response) {
        super.onPostExecute(response);
        if (response != null) {
            publishFragment.listView.setVisibility(View.VISIBLE);
            publishFragment.errorLayout.setVisibility(View.GONE);
            publishFragment.retryButton.setVisibility(View.GONE);
            publishFragment.progressBar.setVisibility(View.GONE);
            // While the fragment's loading flag is set, the fetched events are not shown and a
            // connection-problem toast appears instead.
            if (!publishFragment.loading) {
                // Page 0 replaces the list and later pages append. For example, page 2 returning
                // 10 events grows dataList by 10.
                if (publishFragment.page == 0) {
                    publishFragment.dataList.clear();
                }
                int size = events.size();
                for (int i = 0; i < size; i++) {
                    publishFragment.dataList.add((HashMap) events.get(i));
                }
                // A new adapter is built over the same dataList on every load and set on the list
                // again.
                MessageAdapter messageAdapter = new MessageAdapter(publishFragment.context, publishFragment.dataList, "gongsijishi");
                publishFragment.adapter = messageAdapter;
                publishFragment.listView.setAdapter(publishFragment.adapter);
            } else if (publishFragment.isAdded()) {
                Toast.makeText(publishFragment.context, publishFragment.getString(R.string.connection_problem), Toast.LENGTH_SHORT).show();
            }
        } else {
            publishFragment.listView.setVisibility(View.GONE);
            publishFragment.errorLayout.setVisibility(View.VISIBLE);
            publishFragment.retryButton.setVisibility(View.VISIBLE);
        }
        // After a load-more, the scroll position is restored one row above the saved first visible
        // row. For example, a saved position of 5 and top of 12 gives setSelectionFromTop(4, 12).
        if (publishFragment.loadingMore) {
            publishFragment.listView.setSelectionFromTop(publishFragment.firstVisiblePosition - 1, publishFragment.firstVisibleTop);
        }
        // Reset on success and failure alike, so the next pull or load-more can start.
        CompanyRecordListFragment.refreshing = false;
        publishFragment.loadingMore = false;
        publishFragment.listView.setPullLoadEnable(true);
        publishFragment.listView.setPullRefreshEnable(true);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return fetchEvents((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object response) {
        showEvents((JSONObject) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        publishFragment.progressBar.setVisibility(View.VISIBLE);
        publishFragment.listView.setVisibility(View.GONE);
        publishFragment.errorLayout.setVisibility(View.VISIBLE);
        publishFragment.retryButton.setVisibility(View.GONE);
        String string = publishFragment.prefs.getString("LastRefreshTime_fabu", null);
        publishFragment.listView.setRefreshTime(string);
        // Pulls stay disabled until onPostExecute, so a gesture cannot start a second load while
        // this one runs.
        publishFragment.listView.setPullLoadEnable(false);
        publishFragment.listView.setPullRefreshEnable(false);
    }
}
