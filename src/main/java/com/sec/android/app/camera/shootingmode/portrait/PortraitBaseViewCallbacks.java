/*
 * One object that implements three listener interfaces for a single PortraitBaseView, so it can be
 * registered with all three sources. Each callback becomes a call to a static PortraitBaseView
 * method that receives the stored view.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import accessibility.FillMoonListener;
import accessibility.OnStateChangeListener;
import accessibility.ToggleCallback;

public final class PortraitBaseViewCallbacks implements FillMoonListener, ToggleCallback, OnStateChangeListener {
  public final com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view;

  public PortraitBaseViewCallbacks(com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view) {
    this.view = view;
  }

  @Override
  public void onDismissed() {
    PortraitBaseView view = this.view;
    PortraitBaseView.dismissNightShutter(view);
  }

  @Override
  public void onStateChanged(boolean imageEnlarge) {
    PortraitBaseView view = this.view;
    // The boolean from the state change is passed on unchanged as the second argument.
    PortraitBaseView.onNightModeClicked(view, imageEnlarge);
  }

  @Override
  public void onFillMoonAnimationCompleted() {
    PortraitBaseView view = this.view;
    PortraitBaseView.hideNightShutterView(view);
  }
}
