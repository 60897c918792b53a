/*
 * Holds the preference key names shared by the code that saves, reads and removes Sina Weibo
 * credentials.
 */
package com.lorvono.sinaweibo;

/**
 * @desc 新浪微博授权信息在"Weibo"偏好文件中的键名。解除绑定时删除的KEY_*与检查授权时读取的键相同，
 * 					EXPIRES_TIME保存的是过期时刻（毫秒）
 */
public class SinaPrefKeys {
	public static final String ACCESS_TOKEN = "access_token";
	public static final String EXPIRES_TIME = "expires_in";
	public static final String UID = "uid";
	public static final String USER_NAME = "userName";
	public static final String REMIND_IN = "remind_in";

	/**
	 * These aliases are the same strings as UID, USER_NAME and REMIND_IN, so removing through a
	 * KEY_ name deletes exactly what authorization saved under the plain name.
	 */
	public static final String KEY_UID = UID;
	public static final String KEY_USER_NAME = USER_NAME;
	public static final String KEY_REMIND_IN = REMIND_IN;
	public static final String KEY_SCREEN_NAME = "screen_name";
	public static final String KEY_REFRESH_TOKEN = "refresh_token";
	public static final String KEY_PROFILE_IMAGE = "profile_image_url";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_DESCRIPTION = "description";

	//新浪微博昵称
	public static final String nicknameKey = USER_NAME;
}
