/*
 * Consumer that receives an SaLogEventKey and hands it to a capture-event logging method of either
 * PortraitPresenter or SingleBokehPortraitPresenter. The presenter and HashMap stored at
 * construction go along with it.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;

public final class PortraitPresenterLogConsumer implements java.util.function.Consumer {
  public final int kind;

  public final AbstractShootingModePresenter presenter;

  public final java.util.HashMap map;

  public PortraitPresenterLogConsumer(AbstractShootingModePresenter presenter, java.util.HashMap map, int kind) {
    this.kind = kind;
    this.presenter = presenter;
    this.map = map;
  }

  @Override
  public final void accept(Object obj) {
    int kind = this.kind;
    AbstractShootingModePresenter presenter = this.presenter;
    if (kind == 0) {
      PortraitPresenter.dispatchCaptureEventLogKey((PortraitPresenter)presenter, map, (com.sec.android.app.camera.interfaces.SaLogEventKey)obj);
      return;
    }
    // Reached by every nonzero kind; the presenter must then be a SingleBokehPortraitPresenter,
    // and obj an SaLogEventKey, or a cast throws.
    SingleBokehPortraitPresenter.dispatchCaptureEventLog((SingleBokehPortraitPresenter)presenter, map, (com.sec.android.app.camera.interfaces.SaLogEventKey)obj);
  }
}
