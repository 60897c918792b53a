package com.tencent.tauth;

/**
 * Stands in for the QQ SDK's IUiListener: told how a share ended.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
