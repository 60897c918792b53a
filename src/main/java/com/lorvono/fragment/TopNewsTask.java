/*
 * Loads the top stories in the background, then on the UI thread fills the top gallery and builds
 * an indicator grid sized to match. The request always asks for catid "2", whatever category the
 * list shows. Parsed items go into fragment.topList, and showTop sets topCount, dotIcons and
 * topAdapter. The gallery listeners and NewsItemHandler read these afterwards.
 */
package com.lorvono.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.lorvono.R;
import com.lorvono.adapter.GalleryAdapter;
import com.lorvono.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class TopNewsTask extends AsyncTask {
	final HomeFragment fragment;

	TopNewsTask(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	protected JSONObject fetchTop(Void avoid[]) {
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("mod", "portal"));
		nameValuePairs.add(new BasicNameValuePair("ac", "toplist"));
		nameValuePairs.add(new BasicNameValuePair("catid", "2"));
		HttpUtils util = new HttpUtils();
		JSONObject jsonObj = new JSONObject();
		jsonObj = util.httpGetString("http://content.portal-b.example/webservice.php", "GET", nameValuePairs, "utf-8");
		if (jsonObj != null) {
			// parseNews appends to whatever topList already holds and returns that same list.
			fragment.topList = fragment.parseNews("top", jsonObj, fragment.topList);
		}
		return jsonObj;
	}

	protected void showTop(JSONObject jsonObj) {
		super.onPostExecute(jsonObj);

		if (jsonObj != null) {
			// A null response leaves topCount, the gallery and the grid as they were.
			fragment.topCount = fragment.topList.size();
			fragment.dotIcons = new Integer[fragment.topCount];
			for (int i = 0; i < fragment.topCount; i++) {
				fragment.dotIcons[i] = Integer.valueOf(R.drawable.top_indicator_normal);
			}
			// The first dot starts selected, matching currentTopIndex's initial value of 0.
			if (fragment.topCount > 0)
				fragment.dotIcons[0] = Integer.valueOf(R.drawable.top_indicator_selected);

			GalleryAdapter galleryAdapter = new GalleryAdapter(fragment.context, fragment.topList);
			fragment.topGallery.setAdapter(galleryAdapter);
			fragment.topAdapter = new TopIndicatorAdapter(fragment, fragment.context);
			fragment.topGrid.setAdapter(fragment.topAdapter);

			// size the indicator grid from the dot bitmap
			int d, h;
			Bitmap bitmap = BitmapFactory.decodeResource(fragment.context.getResources(), R.drawable.top_indicator_normal);
			d = bitmap.getWidth();
			h = bitmap.getHeight();
			fragment.topGrid.setColumnWidth(d);
			fragment.topGrid.setHorizontalSpacing(fragment.topSpacing);
			fragment.topGrid.setNumColumns(fragment.dotIcons.length);
			// The cast requires topGrid's layout parent to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.topGrid.getLayoutParams();
			// Width is the dots plus the gaps between them plus padding on both sides; five
			// 12-pixel dots give 10*4 + 5*12 + 3*2 = 106. Height is the dot height plus 6.
			params.width = (fragment.topSpacing * (fragment.dotIcons.length - 1) + fragment.dotIcons.length * d)
					+ (fragment.topPaddingH << 1);
			params.height = (fragment.topPaddingV << 1) + h;
			fragment.topGrid.setLayoutParams(params);
			fragment.topGrid.setPadding(fragment.topPaddingH, fragment.topPaddingV, fragment.topPaddingH, fragment.topPaddingV);
			// The bitmap is decoded only to measure the dot and is recycled once measured.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchTop((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showTop((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
