package com.umeng.update;

/**
 * Stands in for Umeng's UmengUpdateListener: told the result of an update check (0 update,
 * 1 none, 2 update off wifi, 3 time out).
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
