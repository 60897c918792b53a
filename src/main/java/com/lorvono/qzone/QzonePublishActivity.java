/*
 * Builds and sends a Qzone share from intent extras and the edited text. onCreate resets the
 * "showimage" preference to false and creates the Tencent instance that PublishRunnable uses and
 * onDestroy releases. onResume then picks which image controls to show. Send puts the data into a
 * Bundle, starts PublishRunnable on a new thread and closes the screen. The SDK reports the
 * outcome through uiListener, either from that call or through onActivityResult.
 */
package com.lorvono.qzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.tencent.FriendActivity;
import com.lorvono.util.AppUtils;
import com.lorvono.util.ImageUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Screen for composing a Qzone share. The text is prefilled from the "subject" extra, the optional
 * picture comes from Lorvono.picPath, and Send posts on a background thread.
 */
public class QzonePublishActivity extends Activity implements View.OnClickListener{

	private ImageView ivPreview,sendImage;
	private EditText contentEdit;
	private ImageView thumbnailView;
	private ImageButton addImageButton,removeImageButton,friendButton;
	private View bottomBar;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Decoded and compressed from Lorvono.picPath in onResume; the delete button sets it back to
	 * null.
	 */
	private Bitmap bitmap=null;
	private String imageUri="";
	private String subject;
	private String appId = "QQ_APP_ID";
	/**
	 * Package-private so PublishRunnable can call shareToQzone on it; it stays null until onCreate
	 * runs.
	 */
	Tencent tencent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("PublishActivity", "===========onCreate==============");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qzone_publish);
		initViews();
		setListeners();
		
		// onResume reads this flag. Because onCreate always writes false first, the first resume
		// with a picture shows the thumbnail and delete button rather than the add button.
		prefs=getSharedPreferences("com.shoujibao", MODE_PRIVATE);
		prefsEditor=prefs.edit();
		prefsEditor.putBoolean("showimage", false);
		prefsEditor.commit();
		
		subject=getIntent().getStringExtra("subject");
		// The subject is wrapped in 【】; if the extra is missing, string concatenation yields
		// "【null】".
		contentEdit.setText("【"+subject+"】");
		if(tencent == null){
			tencent = Tencent.createInstance(appId, this);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The instance is created only in onCreate, so the null check covers a destroy that runs
		// before creation finished.
		if(tencent!=null){
			tencent.releaseResource();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("PublishActivity", "===========onResume==============");
		// Assigns on each resume, so a missing extra leaves no URI.
		imageUri=getIntent().getStringExtra("imageUri");
		boolean shouldShowImage=prefs.getBoolean("showimage", false);
		
		// The image controls show only when all three hold: a non-empty URI, a mounted SD card and
		// an existing file at picPath. If any of them fails, every image control is hidden and the
		// text box gets 8dp padding on all sides.
		if(AppUtils.isEmptyString(imageUri)){
			addImageButton.setVisibility(View.GONE);
			thumbnailView.setVisibility(View.GONE);
			removeImageButton.setVisibility(View.GONE);
			int padding=AppUtils.dipToPx(this, 8);
			contentEdit.setPadding(padding, padding, padding, padding);
		}else if(!AppUtils.isSdCardMounted()){
			addImageButton.setVisibility(View.GONE);
			thumbnailView.setVisibility(View.GONE);
			removeImageButton.setVisibility(View.GONE);
			int padding=AppUtils.dipToPx(this, 8);
			contentEdit.setPadding(padding, padding, padding, padding);
		}else if(new File(Lorvono.picPath).exists()){
			bitmap = ImageUtils.decodeAndCompress(Lorvono.picPath);
			thumbnailView.setImageBitmap(bitmap);
			addImageButton.setImageBitmap(bitmap);
			// A false flag (the state onCreate sets) shows the picture as attached; a true flag
			// offers only the add button.
			if(!shouldShowImage){
				thumbnailView.setVisibility(View.VISIBLE);
				removeImageButton.setVisibility(View.VISIBLE);
				addImageButton.setVisibility(View.GONE);
			}
			else{
				addImageButton.setVisibility(View.VISIBLE);
				thumbnailView.setVisibility(View.GONE);
				removeImageButton.setVisibility(View.GONE);
			}
		}else{
			addImageButton.setVisibility(View.GONE);
			thumbnailView.setVisibility(View.GONE);
			removeImageButton.setVisibility(View.GONE);
			int padding=AppUtils.dipToPx(this, 8);
			contentEdit.setPadding(padding, padding, padding, padding);
		}
	}

	/*监听器*/
	private void setListeners() {
		ivPreview.setOnClickListener(this);
		sendImage.setOnClickListener(this);
		removeImageButton.setOnClickListener(this);
		addImageButton.setOnClickListener(this);
	}

	private void initViews() {
		ivPreview=(ImageView) findViewById(R.id.iv_photo_preview);
		sendImage=(ImageView) findViewById(R.id.iv_multi_photo_back);
		contentEdit=(EditText) findViewById(R.id.et_content);
		thumbnailView=(ImageView)findViewById(R.id.add_img);
		removeImageButton=(ImageButton)findViewById(R.id.delete_img);
		friendButton=(ImageButton)findViewById(R.id.btn_friend);
		addImageButton=(ImageButton)findViewById(R.id.iv_add);
		bottomBar=findViewById(R.id.rl_photo_bottom_bar);
		((TextView)findViewById(R.id.tv_title)).setText(R.string.publish_activity_name);
		sendImage.setImageResource(R.drawable.send);
		
		// Both start hidden, and setListeners registers no listener on friendButton.
		friendButton.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * 分享到Qzone
	 * @param bountyInfo 参数包
	 */
	private void share(final Bundle bountyInfo) {
		// Each send gets a fresh thread. The SDK call itself happens in PublishRunnable.run.
		new Thread(new PublishRunnable(this, bountyInfo)).start();
	}

	/**
	 * Copies the bundled ic_launcher.png asset to Lorvono.launcherPath, so a share without a
	 * user picture still has a local image. Any failure is only logged.
	 */
	private void copyDefaultImage(){
		AssetManager am = this.getAssets();
		InputStream is;
		try {
			is = am.open("ic_launcher.png");
			// FileOutputStream overwrites any existing file. The loop copies 1024-byte chunks
			// until read returns -1.
			OutputStream os = new FileOutputStream(Lorvono.launcherPath);
			byte[] buffer = new byte[1024];
			int byteCount;
			while ((byteCount = is.read(buffer)) != -1) {
				os.write(buffer, 0, byteCount);
			}
			is.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}
	
	/**
	 * Package-private and shared: PublishRunnable passes it to shareToQzone, and onActivityResult
	 * passes it to handleResultData.
	 */
	IUiListener uiListener = new QzoneShareListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only request code 10104 with RESULT_OK is handed to the SDK, which routes the result to
		// uiListener. Other successful results that carry a URI go through the MediaStore lookup
		// below.
		if (requestCode == 10104) {
			if (resultCode == Activity.RESULT_OK) {
				Tencent.handleResultData(data, uiListener);
			}
		}
		else if(resultCode==Activity.RESULT_OK&&data!=null&&data.getData()!=null){
			Uri selectedImage=data.getData();
			String[] filePathColumn={MediaStore.Images.Media.DATA};
			Cursor cursor=null;
			
			// The cursor is closed in finally, so it is released even when the column lookup
			// throws.
			try {
				cursor=getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				int columnIndex=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String picturePath=cursor.getString(columnIndex);
			} finally{
				if(cursor!=null){
					cursor.close();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.iv_add:
			thumbnailView.setVisibility(View.VISIBLE);
			removeImageButton.setVisibility(View.VISIBLE);
			addImageButton.setVisibility(View.GONE);
			break;
		case R.id.delete_img:
			thumbnailView.setVisibility(View.GONE);
			removeImageButton.setVisibility(View.GONE);
			addImageButton.setVisibility(View.VISIBLE);
			bitmap=null;
			break;
		case R.id.btn_friend:
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			Intent intent = new Intent();
			intent.setClass(QzonePublishActivity.this, FriendActivity.class);
			intent.putExtra("page", "qzone");
			startActivityForResult(intent, 5006);
			break;
		case R.id.iv_multi_photo_back:
			Bundle params=new Bundle();
			// The passed URI is used only when it is non-empty and the thumbnail is really on
			// screen; isShown also requires every ancestor to be visible. Otherwise the launcher
			// icon is copied to disk and its path is sent. Either way, "imageUrl" holds exactly
			// one entry.
			if(!AppUtils.isEmptyString(imageUri)&&thumbnailView.isShown()){
				ArrayList<String> imageUrlList=new ArrayList<String>();
				imageUrlList.add(imageUri);
				params.putStringArrayList("imageUrl", imageUrlList);
			}else{
				copyDefaultImage();
				ArrayList<String> imageUrlList=new ArrayList<String>();
				imageUrlList.add(Lorvono.launcherPath);
				params.putStringArrayList("imageUrl", imageUrlList);
			}
			String attachment = getIntent().getStringExtra("attachment");
			params.putString("title", subject);
			// The summary is the edited text, two spaces, the news_attachment string and the
			// "attachment" extra. A missing extra appends "null".
			params.putString("summary", contentEdit.getText().toString()+"  "+getString(R.string.news_attachment)+attachment);
			params.putString("targetUrl",getIntent().getStringExtra("link"));
			share(params);
			// The keyboard is hidden and the activity finished right after the share thread
			// starts. Success later calls finish again through QzoneShareListener.
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			finish();
			break;
		// Closes the screen without sharing, after hiding the keyboard.
		case R.id.iv_title_back:
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			finish();
			break;
		}
	}
	
}
