package com.umeng.update;

/**
 * Stands in for Umeng's UpdateResponse: the app only hands it on.
 */
public class UpdateResponse {
}
