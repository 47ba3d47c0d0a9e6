/*
 * Runnable that performs one deferred PortraitVideoView step, selected from six branches by the
 * kind fixed at construction. Five branches call static PortraitVideoView helpers with the view;
 * the last calls hideGuideText on the view itself.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class PortraitVideoViewRunnable implements java.lang.Runnable {
  public final int kind;

  public final com.sec.android.app.camera.shootingmode.portrait.PortraitVideoView view;

  public PortraitVideoViewRunnable(com.sec.android.app.camera.shootingmode.portrait.PortraitVideoView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    PortraitVideoView view = this.view;
    if (kind == 0) {
      PortraitVideoView.applyKeyScreenConstraint(view);
      return;
    }
    if (kind == 1) {
      PortraitVideoView.notifyBokehListHidden(view);
    } else if (kind == 2) {
      PortraitVideoView.startGuideAnimationWhileRecording(view);
    } else if (kind == 3) {
      PortraitVideoView.startGuideAnimationAfterStop(view);
    } else if (kind == 4) {
      PortraitVideoView.applyTabletConstraints(view);
    } else {
      // Reached for kinds 5 and above and for negative kinds.
      view.hideGuideText();
    }
  }
}
