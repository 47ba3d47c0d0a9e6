package com.sec.android.app.camera.shootingmode.portrait;

/**
 * Holds no view: it sets a guideline to the top guide line fraction, and obj must be a Guideline
 * or the cast throws ClassCastException.
 */
public final class ViewActionConsumer implements java.util.function.Consumer {
  public final int kind;

  public ViewActionConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public final void accept(Object obj) {
    SingleBokehPortraitView.applyTopGuide((androidx.constraintlayout.widget.Guideline)obj);
  }
}
