/*
 * Submits PublishRequestFragment's form as a multipart POST and reacts to the JSON reply.
 * doInBackground reads the user from preferences and the form values from the fragment's fields.
 * It builds UTF-8 text parts plus an optional compressed image and posts them. onPostExecute
 * toasts the server's data message and, on success, hides the keyboard and returns to the previous
 * screen. The fragment's fields must be filled before execute(), because they are read on the
 * background thread.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.HttpUtils;
import com.lorvono.util.ImageUtils;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

class PostProductTask extends AsyncTask<Void, Void, JSONObject> {
	final PublishRequestFragment fragment;
	
	PostProductTask(PublishRequestFragment publishfragment) {
		fragment = publishfragment;
	}

	protected JSONObject requestPost(Void... arg) {
		JSONObject jResponse = new JSONObject();
		// Missing login values fall back to an empty name and user id 0.
		String username = fragment.preferences.getString("username", "");
		int userid = fragment.preferences.getInt("userid", 0);
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		// If building a part or compressing the photo throws, the exception is only printed, and
		// the entity is still posted with the parts added so far.
		try {  
			StringBody modPart = new StringBody("post", Charset.forName("UTF-8"));
			StringBody acPart = new StringBody("trade", Charset.forName("UTF-8"));
			StringBody uidPart = new StringBody(String.valueOf(userid), Charset.forName("UTF-8"));
			StringBody usernamePart = new StringBody(username, Charset.forName("UTF-8"));
			StringBody fidPart = new StringBody(String.valueOf(fragment.categoryId), Charset.forName("UTF-8"));
			StringBody sortidPart = new StringBody(String.valueOf(fragment.subjectId), Charset.forName("UTF-8"));
			StringBody pricePart = new StringBody(String.valueOf(fragment.title), Charset.forName("UTF-8"));
			StringBody productbrandPart = new StringBody(String.valueOf(fragment.detail), Charset.forName("UTF-8"));
			StringBody productmodelPart = new StringBody(String.valueOf(fragment.phone), Charset.forName("UTF-8"));
			StringBody moqPart = new StringBody(String.valueOf(fragment.qq), Charset.forName("UTF-8"));
			StringBody totalsupplyPart = new StringBody(String.valueOf(fragment.budget), Charset.forName("UTF-8"));
			StringBody periodPart = new StringBody(String.valueOf(fragment.rangeIndex), Charset.forName("UTF-8"));
			StringBody phonePart = new StringBody(String.valueOf(fragment.startDate), Charset.forName("UTF-8"));
			StringBody subjectPart = new StringBody(String.valueOf(fragment.endDate), Charset.forName("UTF-8"));
			StringBody messagePart = new StringBody(String.valueOf(fragment.remark), Charset.forName("UTF-8"));

			entity.addPart("mod", modPart);
			entity.addPart("ac", acPart);
			entity.addPart("uid", uidPart);
			entity.addPart("username", usernamePart);
			entity.addPart("fid", fidPart);
			entity.addPart("sortid", sortidPart);
			entity.addPart("price", pricePart);
			entity.addPart("productbrand", productbrandPart);
			entity.addPart("productmodel", productmodelPart);
			entity.addPart("moq", moqPart);
			entity.addPart("Totalsupply", totalsupplyPart);
			entity.addPart("period", periodPart);
			entity.addPart("phone", phonePart);
			entity.addPart("subject", subjectPart);
			entity.addPart("message", messagePart);
			
			// An empty photoPath sends no productpic part; photoPath itself must not be null.
			if(!fragment.photoPath.equals("")){
				File file = ImageUtils.compressImageFile(fragment.photoPath);
				FileBody fileBody = new FileBody(file);
				entity.addPart("productpic", fileBody);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils httpUtils = new HttpUtils();
		// A null result makes onPostResult do nothing at all.
		jResponse = httpUtils.postMultipart("http://service.example/webservice.php", "POST", entity);
		return jResponse;
	}

	protected void onPostResult(JSONObject jResponse) {
		super.onPostExecute(jResponse);
		if (jResponse != null) {
			try {
				// data is read before errorcode, so a reply without a data string throws
				// JSONException; then neither the toast nor the navigation happens.
				String responseStr = jResponse.getString("data");
				int responseCode = jResponse.getInt("errorcode");
				// Success needs errorcode 0 and an attached fragment. The keyboard is then hidden
				// through the start-date field's window token, the activity goes back, and
				// full-screen menu dragging is restored.
				if(responseCode == 0 && fragment.isAdded()) {
					InputMethodManager imm = (InputMethodManager) fragment.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(fragment.startDateInput.getWindowToken(), 0);
					
					((SlidingMainActivity)fragment.getActivity()).goBack();
					fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				}
				// The server's data text is toasted for every parsed reply, success or not, as
				// long as the fragment is attached.
				if (fragment.isAdded()){
					Toast.makeText(fragment.context, responseStr, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace(); 
			}
		}
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		return requestPost(params);
	}

	@Override
	protected void onPostExecute(JSONObject jResponse) {
		onPostResult(jResponse);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
