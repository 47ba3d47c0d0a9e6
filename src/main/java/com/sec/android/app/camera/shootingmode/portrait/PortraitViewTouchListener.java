/*
 * Stateless touch listener whose onTouch result, and so whether the event is consumed, comes from
 * PortraitView.consumeTouch.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class PortraitViewTouchListener implements android.view.View.OnTouchListener {
  public PortraitViewTouchListener() {
  }

  @Override
  public final boolean onTouch(android.view.View view, android.view.MotionEvent ev) {
    return PortraitView.consumeTouch(view, ev);
  }
}
