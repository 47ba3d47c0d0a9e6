/*
 * Runnable that performs one deferred PortraitBaseView step, chosen from four static methods by
 * the kind set at construction, so a posted instance always repeats the same step.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class PortraitBaseViewRunnable implements java.lang.Runnable {
  public final int kind;

  public final com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view;

  public PortraitBaseViewRunnable(com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    PortraitBaseView view = this.view;
    if (kind == 0) {
      PortraitBaseView.requestFaceGuideLayout(view);
      return;
    }
    if (kind == 1) {
      PortraitBaseView.closeBokehEffectByButton(view);
    } else if (kind == 2) {
      PortraitBaseView.dismissBokehEffectByButton(view);
    } else {
      // Kinds 3 and above, and negative kinds, fall through to this step.
      PortraitBaseView.hideEffectButtonView(view);
    }
  }
}
