/*
 * Decides, when the network type is not 0, whether a saved Weibo OAuth2 session is still valid,
 * and passes the answer to a SinaAuthCallback; with network type 0 the screen closes at once.
 * checkSavedSession rebuilds an Oauth2AccessToken from values kept in SinaTokenStore and logs its
 * expiry. onActivityResult hands an SSO result to SinaAuthManager, then on RESULT_OK writes the
 * nickname and an auth flag to the "com.shoujibao" preferences, and finishes in every case.
 * onCreate must run first, because it sets appContext and appPrefsEditor, which the other methods
 * use.
 */
package com.lorvono.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.lorvono.sinaweibo.SinaAuthManager;
import com.lorvono.sinaweibo.SinaCallbackBase;
import com.lorvono.sinaweibo.SinaPrefKeys;
import com.lorvono.sinaweibo.SinaTokenStore;
import com.lorvono.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc 新浪微博认证界面：有网络时检查已保存的授权是否仍有效，并接收SSO授权回调结果，
 * 					保存用户昵称和认证状态
 */
public class SinaAuthActivity extends Activity {
	
	
	private Activity activity = null;
	private Context appContext = null;
	private SharedPreferences weiboPrefs = null;
	private SharedPreferences appPrefs = null;
	/**
	 * One editor is created in onCreate and reused by onActivityResult for its commit.
	 */
	private SharedPreferences.Editor appPrefsEditor = null;
	
	//已保存的授权令牌
	private Oauth2AccessToken oauthToken;

	//存放用户授权信息，从本地存储中读出
	private String accessToken;
	/**
	 * Expiry instant in milliseconds, because it is passed to new Date when logged; it stays 0
	 * when nothing is stored.
	 */
	private long expiresTime = 0;
	
	/**
	 * 描述：读取已保存的accessToken和uid等信息，检查授权是否仍有效，并把结果通知回调
	 */
	public void checkSavedSession(SinaCallbackBase callback){
		// Missing entries fall back to an empty string or 0L, so a user who never authorized gets
		// a token with an empty value and expiry 0.
		String uid = SinaTokenStore.getInstance(appContext).getString(SinaPrefKeys.UID, "");
		String userName = SinaTokenStore.getInstance(appContext).getString(SinaPrefKeys.USER_NAME, "");
		String remindIn = SinaTokenStore.getInstance(appContext).getString(SinaPrefKeys.REMIND_IN, "");
		accessToken = SinaTokenStore.getInstance(SinaAuthActivity.this).getString(SinaPrefKeys.ACCESS_TOKEN, "");
		expiresTime = SinaTokenStore.getInstance(SinaAuthActivity.this).getLong(SinaPrefKeys.EXPIRES_TIME, 0L);
		oauthToken = new Oauth2AccessToken();
		oauthToken.setToken(accessToken);
		oauthToken.setExpiresTime(expiresTime);
		if (oauthToken.isSessionValid()){
			// "hh" is the 12-hour field and the pattern has no AM/PM marker, so an expiry at 15:00
			// prints as 03:00.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
			String date = dateFormat.format(new Date(oauthToken.getExpiresTime()));
			Log.v("11", "access_token 仍在有效期内,无需再次登录: \n有效期：" + date
					+ "\nuid:" + uid + "\nuserName:" + userName + "\nremindIn:" +remindIn);
			callback.onValidityChecked(true);
		}else{
			Log.v("11", "使用SSO登录前，请检查手机上是否已经安装新浪微博客户端，目前仅3.0.0及以上微博客户端版本支持SSO；" +
					"如果未安装，将自动转为Oauth2.0进行认证");
			callback.onValidityChecked(false);
		}
	}
	
	/**
	 * SSO授权回调，授权结束后接收SSO授权回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("111", "===================onActivityResult===========requestCode = " + requestCode);
	    // Only this request code is handled; any other code, or a null intent, just closes the
	    // screen.
	    if (requestCode == 32973) {
	    	if(data != null){
	    		// The auth manager processes the result before the nickname and auth flag are
	    		// written, which happens only for an OK result.
	    		SinaAuthManager.getInstance(this).handleAuthResult(requestCode, resultCode, data);
	    		if (resultCode == RESULT_OK) {
	    			String nick = data.getStringExtra("userName");
	    			appPrefsEditor.putString("sina_nickname", nick);
	    			appPrefsEditor.putBoolean("sina_auth", true);
	    			// commit writes synchronously, so the flag is stored before finish runs.
	    			appPrefsEditor.commit();
	    		}
	    	}
	    }
	    this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("PublishActivity", "===========onCreate==============");
		activity = this;
		appContext = getApplicationContext();
		weiboPrefs = getSharedPreferences("Weibo", Context.MODE_PRIVATE);
		appPrefs = getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		appPrefsEditor = appPrefs.edit();
		// When the network state is 0, no session check runs and the screen closes.
		if(AppUtils.getNetworkType(appContext) != 0){
			// Runs only after appContext is assigned above, because checkSavedSession reads
			// SinaTokenStore through it.
			checkSavedSession(new SinaAuthCallback(this));
		} else {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so the analytics can pair the start and end events.
		MobclickAgent.onPageEnd("SinaAuthActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SinaAuthActivity");
		MobclickAgent.onResume(this);
	}
}
