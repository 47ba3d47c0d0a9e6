/*
 * Runnable that performs one deferred PortraitVideoPresenter step chosen by the kind fixed at
 * construction: kind 0 calls onGuideTimerExpired, and any other kind calls
 * runGuideTextForRecording.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class PortraitVideoPresenterRunnable implements java.lang.Runnable {
  public final int kind;

  public final com.sec.android.app.camera.shootingmode.portrait.PortraitVideoPresenter presenter;

  public PortraitVideoPresenterRunnable(com.sec.android.app.camera.shootingmode.portrait.PortraitVideoPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    PortraitVideoPresenter presenter = this.presenter;
    if (kind == 0) {
      PortraitVideoPresenter.onGuideTimerExpired(presenter);
      return;
    }
    // All nonzero kinds, negative ones included, reach this call.
    PortraitVideoPresenter.runGuideTextForRecording(presenter);
  }
}
