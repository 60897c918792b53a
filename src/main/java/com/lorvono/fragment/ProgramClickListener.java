/*
 * Handles clicks on the program list screen. The header buttons open the left or right sliding
 * menu, and the error view and retry button reload the list. The play button opens the current
 * item or explains there is none, choosing by the stored isPlayingId and playtype preferences.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class ProgramClickListener implements View.OnClickListener {

  private ProgramFragment fragment;

  ProgramClickListener(ProgramFragment programFragment) {
    this.fragment = programFragment;
  }
  @Override
  public void onClick(View view) {
    switch (view.getId()) {

    case R.id.left_button:
      fragment.openMenu();
      break;

    case R.id.right_button:
      fragment.closeMenu();
      break;

    case R.id.play_button:
      int playType = fragment.prefs.getInt("playtype", 0);
      String playingId = fragment.prefs.getString("isPlayingId", "");
      Lorvono app = (Lorvono) ProgramFragment.context.getApplicationContext();

      // 点击后打开新页面
      if (playingId == "" || playingId.equals("")) {
        if (playType == 1) {
          app.setCategory("title");
          int startPosition = app.getPosition();
          ((SlidingMainActivity) fragment.getActivity()).showLiveItem(startPosition);

        } else {
          if (fragment.isAdded()) {
            Toast.makeText(ProgramFragment.context, fragment.getString(R.string.no_music),
                Toast.LENGTH_SHORT).show();
          }
        }
      } else {
        // With an id stored, the category is set to "title" whatever the type, but only playtype 0
        // opens the detail screen in music mode.
        app.setCategory("title");
        if (playType == 0) {
          ((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
        }
      }
      break;

    case R.id.error_view:
    case R.id.retry_button:
      fragment.loadData();
      break;

    default:
      break;
    }
  }
}
