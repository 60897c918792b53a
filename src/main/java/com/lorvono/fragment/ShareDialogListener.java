/*
 * Turns the share chooser's selected index into a share call on the detail fragment, then
 * dismisses the chooser. Indexes follow the array order in showShareChooser.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorvono.R;

 class ShareDialogListener implements DialogInterface.OnClickListener {

  private final NewsDetailFragment fragment;

  ShareDialogListener(NewsDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
    // 新浪微博
    case 0:
      fragment.shareToSina();
      break;

      // 腾讯微博
    case 1:
      fragment.shareToTencent();
      break;

      // 微信好友
    case 2:
      // Chat sharing goes straight to shareToWeixin, without the checks made for the timeline.
      fragment.shareToWeixin(0);
      break;

      // 微信朋友圈
    case 3:
      // A timeline share needs the client installed and new enough; each failed check shows a long
      // toast and sends nothing.
      if (!fragment.weixinApi.isWXAppInstalled()) {
        // 未安装微信
        if (fragment.isAdded()) {
          Toast.makeText(fragment.context, fragment.getString(R.string.weixin_notinstalled), Toast.LENGTH_LONG)
              .show();
        }

      } else if (!fragment.isWeixinShareSupported()) {
        // 微信版本号过低
        if (fragment.isAdded()) {
          Toast.makeText(fragment.context, fragment.getString(R.string.weixin_notsupport), Toast.LENGTH_LONG)
              .show();
        }

      } else {
        fragment.shareToWeixin(1);
      }
      break;

    // QQ空间
    case 4:
      fragment.shareToQzone();
      break;

    default:
      break;
    }

    // Runs for every index, unknown ones included.
    dialog.dismiss();
  }
}
