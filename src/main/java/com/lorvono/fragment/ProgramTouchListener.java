package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

class ProgramTouchListener implements View.OnTouchListener {

  private ProgramFragment fragment;

  ProgramTouchListener(ProgramFragment programFragment) {
    this.fragment = programFragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    fragment.slidingMenu.setMode(2);
    return true;
  }
}
