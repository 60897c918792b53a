/*
 * Sets the sliding menu to both sides on any touch of the overlay and returns true, so the overlay
 * consumes the event.
 */
package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class ProgramTouchListener implements View.OnTouchListener {

  private ProgramFragment fragment;

  ProgramTouchListener(ProgramFragment programFragment) {
    this.fragment = programFragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    fragment.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
    return true;
  }
}
