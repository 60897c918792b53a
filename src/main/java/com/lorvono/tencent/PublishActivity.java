/*
 * Reuses the Sina share editor for Tencent Weibo, changing only the title and the posting step.
 * send reads the token that Authorize saved. Without a token it opens Authorize; with one it posts
 * the text, with the optional picture, and reports the outcome through showResult.
 */
package com.lorvono.tencent;

import android.content.Intent;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.sinaweibo.SinaPublishActivity;
import com.lorvono.util.AppUtils;
import com.lorvono.util.ImageUtils;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * 分享到腾讯微博：与新浪微博的分享页面相同，发送时未授权则先授权
 */
public class PublishActivity extends SinaPublishActivity implements HttpCallback {

	public PublishActivity() {
		// Set in the constructor so the title is in place when the inherited onCreate reads it.
		titleResId = R.string.share_to_tencent;
	}

	@Override
	protected void send(String content, boolean withImage) {
		String accessToken = Util.getSharePersistent(getApplicationContext(), "ACCESS_TOKEN");
		if (AppUtils.isEmptyString(accessToken)) {
			// 先授权，回来后再点发送
			startActivity(new Intent(this, Authorize.class));
			return;
		}
		// Unlike the Sina path, which uploads the file, the picture is decoded again from
		// Lorvono.picPath and passed as a bitmap.
		new WeiboAPI(new AccountModel(accessToken)).addWeibo(this, content, "json",
				withImage ? ImageUtils.decodeAndCompress(Lorvono.picPath) : null, this);
	}

	@Override
	public void onResult(Object object) {
		ModelResult result = (ModelResult) object;
		// A null result counts as failure, which leaves the editor open.
		boolean success = result != null && result.isSuccess();
		showResult(success ? R.string.posd_complete : R.string.posd_error, success);
	}
}
