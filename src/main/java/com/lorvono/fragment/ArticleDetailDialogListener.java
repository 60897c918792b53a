/*
 * Maps the share dialog index to a target: 0 is Sina, 1 is Tencent, 2 is a WeChat session and 3 is
 * the WeChat timeline. The dialog is dismissed after every choice, including indexes with no case.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorvono.R;

class ArticleDetailDialogListener implements DialogInterface.OnClickListener {
    final EventDetailFragment fragment;
    ArticleDetailDialogListener(EventDetailFragment articleDetailFragment2) {
        fragment = articleDetailFragment2;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int idx) {
        switch(idx) {

        case 2:
            fragment.shareToWeChat(0);
            break;

        case 3:
            // Timeline sharing needs WeChat installed and timeline support. If either check fails,
            // a long toast is shown and nothing is shared.
            if(!fragment.wxApi.isWXAppInstalled()) {
                Toast.makeText(fragment.context, fragment.getString(R.string.title_float_bar_not_wx), Toast.LENGTH_LONG).show();
                break;
            }
            if(!fragment.isWeChatTimelineSupported()) {
                Toast.makeText(fragment.context, fragment.getString(R.string.title_float_bar_wx_not_support), Toast.LENGTH_LONG).show();
                break;
            }
            fragment.shareToWeChat(1);
            break;

        case 0:
            fragment.publishToSina();
            break;

        case 1:
            fragment.publishToTencent();
            break;
        }

        dialog.dismiss();
    }
}
