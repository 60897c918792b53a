/*
 * Handles clicks on the thread screen's views, choosing the action by view id. The back button
 * returns and restores full-screen sliding-menu swipes. The no-network image retries loading.
 * Share opens the share dialog only when AppUtils reports a network. Comment requires the
 * "isLogin" preference and sends the user to LoginActivity otherwise; with a login, it checks the
 * network before ForumThreadFragment.submitComment. The play button follows the same rules as on
 * the new-topic screen.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class ForumThreadClickListener implements View.OnClickListener {

    private final ForumThreadFragment fragment;

    ForumThreadClickListener(ForumThreadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.menu_button:
            ((SlidingMainActivity) fragment.context).goBack();
            // This undoes the TOUCHMODE_NONE that ForumThreadFragment.setupWebView set.
            fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            break;
        // imageView1 is the fragment's noNetworkView, which loadThreadPage shows when offline;
        // clicking it tries the load again.
        case R.id.imageView1:
            fragment.loadThreadPage();
            break;
        case R.id.share_button:
            // As in loadThreadPage, a network type of 0 is treated as no connection.
            if (AppUtils.getNetworkType(fragment.context) != 0) {
                fragment.showShareDialog();
            } else {
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.context, fragment.getString(R.string.noNetwork),
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case R.id.comment_button:
            boolean logined = fragment.preferences.getBoolean("isLogin",
                    false);
            // Login is checked before the network, so a logged-out user who is offline still gets
            // the login screen rather than the toast.
            if (!logined) {
                Intent loginIntent = new Intent();
                loginIntent.setClass(fragment.context, LoginActivity.class);
                fragment.context.startActivity(loginIntent);
            } else if (AppUtils
                    .getNetworkType(fragment.context) != 0) {
                fragment.submitComment();
            } else if (fragment.isAdded()) {
                Toast.makeText(fragment.context,
                        fragment.getString(R.string.noNetwork), Toast.LENGTH_LONG)
                        .show();
            }
            break;
        case R.id.play_button:
            int playType = fragment.preferences.getInt("playtype", 0);
            String playingId = fragment.preferences.getString("isPlayingId", "");
            Lorvono app = (Lorvono) fragment.context.getApplicationContext();
            // With no playing id, only play type 1 opens the live item at the app's stored
            // position; with a playing id, only play type 0 opens the news detail.
            if (playingId == "" || playingId.equals("")) {
                if (playType == 1) {
                    app.setCategory("title");
                    int mCategory = app.getPosition();

                    ((SlidingMainActivity) fragment.getActivity()).showLiveItem(mCategory);
                } else {
                    if (fragment.isAdded()) {
                        Toast.makeText(fragment.context, fragment.getString(R.string.noPlay), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } else {
                app.setCategory("title");
                if (playType == 0) {
                    ((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
                }
            }

            break;
        }
    }
}
