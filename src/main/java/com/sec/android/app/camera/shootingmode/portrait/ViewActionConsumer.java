package com.sec.android.app.camera.shootingmode.portrait;

/**
 * Holds no view, and obj's runtime type must match the kind or the cast throws ClassCastException.
 */
public final class ViewActionConsumer implements java.util.function.Consumer {
  public final int kind;

  public ViewActionConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Object obj) {
    int kind = this.kind;
    if (kind == 0) {
      PortraitBaseView.clearAnimationListener((android.view.animation.Animation)obj);
      return;
    }
    // Kinds 1 and 2 call a method on obj, so a null obj throws NullPointerException.
    if (kind == 1) {
      ((com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton)obj).clear();
    } else if (kind == 2) {
      ((com.sec.android.app.camera.widget.NightShutter)obj).reset();
    } else {
      SingleBokehPortraitView.applyTopGuide((androidx.constraintlayout.widget.Guideline)obj);
    }
  }
}
