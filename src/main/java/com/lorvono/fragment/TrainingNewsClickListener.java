/*
 * Handles taps for TrainingNewsFragment. Before looking at which view was tapped, every click
 * empties the fragment's items and resets pageIndex to 0, and that includes the menu and play
 * buttons. The four category buttons then set categoryId and reload. The menu button returns
 * through SlidingMainActivity and allows full-screen sliding again. The play button reopens
 * whatever is playing, and the error views retry the load.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

/**
 * Click handler shared by the category, menu, play and error views of one TrainingNewsFragment.
 */
class TrainingNewsClickListener
  implements View.OnClickListener
{
  final TrainingNewsFragment fragment;

  TrainingNewsClickListener(TrainingNewsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.items != null)
    {
      this.fragment.items.clear();
    }
    this.fragment.pageIndex = 0;
    switch (view.getId())
    {
    default:
      break;
    case R.id.category7:
    	this.fragment.categoryId = "7";
        this.fragment.loadData();
    	break;
    case R.id.category8:
    	this.fragment.categoryId = "8";
        this.fragment.loadData();
    	break;
    case R.id.category9:
    	this.fragment.categoryId = "9";
        this.fragment.loadData();
    	break;
    case R.id.category10:
    	this.fragment.categoryId = "10";
        this.fragment.loadData();
    	break;
    case R.id.menu_button:
        ((SlidingMainActivity)this.fragment.context).goBack();
        this.fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    	break;
      case R.id.play_button:
        // When the keys are missing from prefs, playtype defaults to 0 and isPlayingId defaults to
        // empty.
        int playType = this.fragment.prefs.getInt("playtype", 0);
        String playingId = this.fragment.prefs.getString("isPlayingId", "");
        Lorvono app = (Lorvono)this.fragment.context.getApplicationContext();
        // A stored playing id takes priority and shows the news detail only for playtype 0.
        // Without an id, playtype 1 opens the live item at the app's stored position, and anything
        // else falls through to the default-play toast.
        if (playingId != "" && !playingId.equals(""))
        {
          app.setCategory("title");
          if (playType == 0)
            ((SlidingMainActivity)this.fragment.getActivity()).showNewsDetail(true);
          break;
        }
        if (playType == 1)
        {
          app.setCategory("title");
          ((SlidingMainActivity)this.fragment.getActivity()).showLiveItem(app.getPosition());
          break;
        }
        // getString needs the fragment to be attached, so the toast is skipped once it is
        // detached.
        if (this.fragment.isAdded())
          Toast.makeText(this.fragment.context, this.fragment.getString(R.string.default_play), Toast.LENGTH_SHORT).show();
        break;
      case R.id.layout_error:
      case R.id.img_error:
        this.fragment.loadData();
        break;
    }
  }
}
