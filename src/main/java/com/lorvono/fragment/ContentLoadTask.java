/*
 * Fetches an article's HTML body in the background and shows it in the EventDetailFragment's web
 * view. doInBackground forwards to fetchContent, which sends a GET with mod, ac and the article
 * id. onPostExecute forwards to showContent, which stores the text and loads it, or hides the web
 * view when the response is empty.
 */
package com.lorvono.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.lorvono.util.HttpUtils;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class ContentLoadTask extends AsyncTask {
    final EventDetailFragment fragment;
	
	ContentLoadTask(EventDetailFragment detailsFragment2) {
        this.fragment = detailsFragment2;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    protected String fetchContent(Void avoid[]) {
        HttpUtils httputils = new HttpUtils();
        List list = new ArrayList();
        list.add(new BasicNameValuePair("mod", "portal"));
        list.add(new BasicNameValuePair("ac", "content"));
        // articleId is read on the worker thread when the task runs.
        list.add(new BasicNameValuePair("aid", fragment.articleId + ""));
        String s = httputils.httpGetString("http://service.example/webservice.php", list, "utf-8");
        return s;
    }
    
    protected void showContent(String content) {
        super.onPostExecute(content);
        // Content that AppUtils counts as empty hides the web view. Otherwise the body loads with
        // the service URL as base, so relative links in it resolve against that address.
        if(!AppUtils.isEmptyString(content)) {
            fragment.commentText = content;
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.webView.loadDataWithBaseURL("http://service.example/webservice.php", content, "text/html", "utf-8", null);
        } else {
            fragment.webView.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected Object doInBackground(Object aobj[]) {
        return fetchContent((Void[])aobj);
    }
    
    @Override
    protected void onPostExecute(Object obj) {
        showContent((String)obj);
    }

}
