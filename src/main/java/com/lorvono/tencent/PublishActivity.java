package com.lorvono.tencent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.AppUtils;
import com.lorvono.util.ImageUtils;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.io.File;

/**
 * 分享到腾讯微博：文字预填为"【subject】link"，有图片（Lorvono.picPath）时显示并可删除，
 * 发送时未授权则先授权
 */
public class PublishActivity extends Activity implements View.OnClickListener, HttpCallback {

	private EditText contentEdit;
	private ImageView imageView;
	private View deleteButton;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_publish);
		((TextView) findViewById(R.id.weibo_title)).setText(R.string.share_to_tencent);
		contentEdit = (EditText) findViewById(R.id.weibo_content);
		imageView = (ImageView) findViewById(R.id.weibo_image);
		deleteButton = findViewById(R.id.weibo_image_delete);
		findViewById(R.id.weibo_back).setOnClickListener(this);
		findViewById(R.id.weibo_send).setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		String link = getIntent().getStringExtra("link");
		contentEdit.setText("【" + getIntent().getStringExtra("subject") + "】" + (AppUtils.isEmptyString(link) ? "" : link));
		if (!AppUtils.isEmptyString(getIntent().getStringExtra("imageUri")) && AppUtils.isSdCardMounted()
				&& new File(Lorvono.picPath).exists()) {
			bitmap = ImageUtils.decodeAndCompress(Lorvono.picPath);
			imageView.setImageBitmap(bitmap);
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
			bitmap = null;
			break;
		case R.id.weibo_send:
			String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
			if (AppUtils.isEmptyString(accessToken)) {
				// 先授权，回来后再点发送
				startActivity(new Intent(this, Authorize.class));
				break;
			}
			String attachment = getIntent().getStringExtra("attachment");
			String content = contentEdit.getText().toString()
					+ (AppUtils.isEmptyString(attachment) ? "" : "  " + getString(R.string.news_attachment) + attachment);
			new WeiboAPI(new AccountModel(accessToken)).addWeibo(this, content, "json", bitmap, this);
			break;
		case R.id.weibo_back:
			finish();
			break;
		}
	}

	@Override
	public void onResult(Object object) {
		ModelResult result = (ModelResult) object;
		if (result != null && result.isSuccess()) {
			Toast.makeText(this, R.string.posd_complete, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, R.string.posd_error, Toast.LENGTH_SHORT).show();
		}
	}
}
