/*
 * Runnable that hands a presenter to one of two static timer-expiry handlers, chosen by the kind
 * fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;

public final class AbstractPresenterRunnable implements java.lang.Runnable {
  public final int kind;

  public final AbstractShootingModePresenter presenter;

  public AbstractPresenterRunnable(AbstractShootingModePresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    AbstractShootingModePresenter presenter = this.presenter;
    if (kind == 0) {
      PortraitPresenter.dispatchGuideTimerExpired((PortraitPresenter)presenter);
      return;
    }
    // Every kind except 0 comes here, so the presenter must be a SingleBokehPortraitPresenter or
    // the cast throws.
    SingleBokehPortraitPresenter.dispatchToastTimerExpired((SingleBokehPortraitPresenter)presenter);
  }
}
