/*
 * The object page scripts see as "AndroidJs"; it holds only a fragment reference.
 */
package com.lorvono.fragment;

class NewsDetailJsBridge {

  private NewsDetailFragment fragment;

  NewsDetailJsBridge(NewsDetailFragment newsDetailFragment) {
    this.fragment = newsDetailFragment;
  }
}
