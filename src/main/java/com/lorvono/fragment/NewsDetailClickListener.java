/*
 * Routes clicks from the news detail header buttons and its share popup back to the owning
 * fragment, choosing the action by view id. It keeps no state of its own. Instead it drives the
 * fragment's package-visible fields (app, shareDialog, slidingMenu, context, articleId) and casts
 * the host to SlidingMainActivity to navigate.
 */
package com.lorvono.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

import java.util.HashMap;

class NewsDetailClickListener implements View.OnClickListener {

  private NewsDetailFragment fragment;

  NewsDetailClickListener(NewsDetailFragment newsDetailFragment) {
    this.fragment = newsDetailFragment;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.no_network_view:
      // the page shown: the detail map for the playing item ("title"), else the category map
      HashMap detailMap = fragment.app.getCategory().equals("title") ? fragment.app.getDetailMap()
          : fragment.app.getCategoryMap();
      // Tapping the no-network image retries that page's "html" link; if still offline, loadPage
      // shows the image again.
      String link = (String) detailMap.get("html");
      fragment.loadPage(link);
      break;

    case R.id.menu_button:
      ((SlidingMainActivity) fragment.getActivity()).goBack();
      // Restores full-screen swiping for the sliding menu, which setUp turns off while this page
      // is open.
      fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
      break;

    case R.id.more_button:
      fragment.shareDialog.show();
      // Set after show(), so this popup sits at the top right instead of the top left chosen in
      // createDialog.
      fragment.shareDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
      break;

    case R.id.favorite:
      fragment.shareDialog.dismiss();
      ((SlidingMainActivity) fragment.context).showNewsComments(fragment.articleId);
      break;

    case R.id.share:
      fragment.shareDialog.dismiss();
      // Network type 0 means no connection, the same test loadPage uses.
      if (AppUtils.getNetworkType(fragment.context) != 0) {
        fragment.showShareChooser();
      } else {
        if (fragment.isAdded()) {
          Toast.makeText(fragment.context, fragment.getString(R.string.no_network),
              Toast.LENGTH_SHORT).show();
        }
      }
      break;

    default:
      break;
    }
  }
}
