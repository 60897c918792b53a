/*
 * On the thread that created it, handles messages with what == 1 by showing the article map
 * carried in obj through the fragment's showArticle.
 */
package com.lorvono.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class NewsDetailHandler extends Handler {

  private NewsDetailFragment fragment;

  NewsDetailHandler(NewsDetailFragment newsDetailFragment) {
    this.fragment = newsDetailFragment;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    if (msg.what == 1) {
      HashMap detailMap = (HashMap) msg.obj;
      fragment.showArticle(detailMap);
    }
  }
}
