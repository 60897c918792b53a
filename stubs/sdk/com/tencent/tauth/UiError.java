package com.tencent.tauth;

/**
 * Stands in for the QQ SDK's UiError: the failure of a share.
 */
public class UiError {
}
