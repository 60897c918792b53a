/*
 * Shows a share editor prefilled from the launching intent and posts its text, with an optional
 * picture, to Sina Weibo. onCreate builds the text from the "subject" and "link" extras. The
 * picture at Lorvono.picPath is shown only when an "imageUri" extra is present, external storage
 * is mounted and the file exists. Pressing send appends the optional "attachment" extra and calls
 * send. Subclasses set titleResId, override send and report through showResult.
 */
package com.lorvono.sinaweibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SinaAuthActivity;
import com.lorvono.util.AppUtils;
import com.lorvono.util.ImageUtils;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;

/**
 * 分享到新浪微博：文字预填为"【subject】link"，有图片（Lorvono.picPath）时显示并可删除，
 * 发送时未授权或授权已过期则先授权。腾讯微博的分享页面（tencent.PublishActivity）沿用此页面，只换发送。
 */
public class SinaPublishActivity extends Activity implements View.OnClickListener, RequestListener {

	/**
	 * onCreate reads this value, so a subclass must set it in its constructor, before onCreate
	 * runs.
	 */
	protected int titleResId = R.string.share_to_sina;
	private EditText contentEdit;
	private ImageView imageView;
	private View deleteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_publish);
		((TextView) findViewById(R.id.weibo_title)).setText(titleResId);
		contentEdit = (EditText) findViewById(R.id.weibo_content);
		imageView = (ImageView) findViewById(R.id.weibo_image);
		deleteButton = findViewById(R.id.weibo_image_delete);
		findViewById(R.id.weibo_back).setOnClickListener(this);
		findViewById(R.id.weibo_send).setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		String link = getIntent().getStringExtra("link");
		// With subject "News" and no link the text becomes "【News】". A null subject is joined as
		// the text "null".
		contentEdit.setText("【" + getIntent().getStringExtra("subject") + "】" + (AppUtils.isEmptyString(link) ? "" : link));
		if (!AppUtils.isEmptyString(getIntent().getStringExtra("imageUri")) && AppUtils.isSdCardMounted()
				&& new File(Lorvono.picPath).exists()) {
			// The preview is decoded with down-sampling, so a large photo does not load at full
			// size.
			imageView.setImageBitmap(ImageUtils.decodeAndCompress(Lorvono.picPath));
		} else {
			imageView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weibo_image_delete:
			imageView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			break;
		case R.id.weibo_send:
			String attachment = getIntent().getStringExtra("attachment");
			String content = contentEdit.getText().toString()
					+ (AppUtils.isEmptyString(attachment) ? "" : "  " + getString(R.string.news_attachment) + attachment);
			// The image flag is simply whether the picture is still visible, so the delete button
			// only has to hide the views.
			send(content, imageView.getVisibility() == View.VISIBLE);
			break;
		case R.id.weibo_back:
			finish();
			break;
		}
	}

	/** 发送文字，withImage 时带上 Lorvono.picPath 的图片 */
	protected void send(String content, boolean withImage) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(SinaTokenStore.getInstance(this).getString(SinaPrefKeys.ACCESS_TOKEN, ""));
		token.setExpiresTime(SinaTokenStore.getInstance(this).getLong(SinaPrefKeys.EXPIRES_TIME, 0L));
		// A missing token or a stored expiry of 0 makes the session invalid, so a user who never
		// authorized is sent to authorization.
		if (!token.isSessionValid()) {
			// 先授权，回来后再点发送
			startActivity(new Intent(this, SinaAuthActivity.class));
		} else if (withImage) {
			// upload sends the file at Lorvono.picPath, not the decoded preview bitmap.
			new StatusesAPI(token).upload(content, Lorvono.picPath, this);
		} else {
			new StatusesAPI(token).update(content, this);
		}
	}

	@Override
	public void onComplete(String response) {
		showResult(R.string.posd_complete, true);
	}

	@Override
	public void onError(WeiboException e) {
		showResult(R.string.posd_error, false);
	}

	/**
	 * Only a successful post closes the page. On failure the editor stays open so the user can
	 * retry.
	 */
	protected void showResult(final int resId, final boolean done) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SinaPublishActivity.this, resId, Toast.LENGTH_SHORT).show();
				if (done) {
					finish();
				}
			}
		});
	}
}
