/*
 * Every method has an empty body, so any event a subclass does not override is dropped without
 * effect.
 */
package com.lorvono.sinaweibo;

/**
 * @desc 新浪微博授权的回调：授权有效性检查结果、授权完成、注销完成。子类只覆盖所需的一个
 */
public abstract class SinaCallbackBase {

	public void onValidityChecked(boolean isValid) {
	}

	public void onAuthFinished() {
	}

	public void onComplete() {
	}
}
