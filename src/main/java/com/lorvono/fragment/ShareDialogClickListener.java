/*
 * Maps the position picked in the share dialog to a share action on ForumThreadFragment, then
 * dismisses the dialog. Positions 0 to 4 follow the item order built in showShareDialog. The
 * timeline share (position 3) first checks that WeChat is installed and that its API is recent
 * enough. If either check fails, it shows a long toast instead of sharing.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorvono.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

class ShareDialogClickListener implements DialogInterface.OnClickListener {

    private final ForumThreadFragment fragment;

    ShareDialogClickListener(ForumThreadFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            // Sina
            this.fragment.shareToSina();
            break;
        case 1:
            // Tencent
            this.fragment.shareToTencent();
            break;
        case 2:
            // WeChat
            this.fragment.shareWebpage(SendMessageToWX.Req.WXSceneSession);
            break;
        case 3:
            // WeChat Friend-circle
            if (!fragment.wxApi.isWXAppInstalled()) {
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.context, fragment.getString(R.string.noWeChatApp),
                            Toast.LENGTH_LONG).show();
                }
            } else if (!this.fragment.isWeChatTimelineSupported()) {
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.context,
                            fragment.getString(R.string.noWeChatMoment),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                this.fragment.shareWebpage(SendMessageToWX.Req.WXSceneTimeline);
                break;
            }
            break;
        case 4:
            // QZone
            this.fragment.shareToQzone();
            break;
        }
        // The dialog is dismissed for every position, including a refused timeline share and any
        // position not in the switch.
        dialog.dismiss();
    }
}
