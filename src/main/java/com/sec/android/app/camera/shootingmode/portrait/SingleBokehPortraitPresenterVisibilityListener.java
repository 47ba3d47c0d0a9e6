/*
 * Visibility listener that relays a ViewVisibilityEventManager change for a
 * SingleBokehPortraitPresenter to one of eighteen static handlers, chosen by the kind fixed at
 * construction. Kind 0 is tested first and returns. Kinds 1 to 16 each have a case, and the switch
 * default takes every other value. Only the presenter and the kind are stored, so one presenter
 * can be paired with many listeners of different kinds.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class SingleBokehPortraitPresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
  /**
   * Any value outside 0 to 16, including 17, larger values and negatives, selects the default
   * handler.
   */
  public final int kind;

  /**
   * First argument of every handler; the view id and visibility flag follow it unchanged.
   */
  public final com.sec.android.app.camera.shootingmode.portrait.SingleBokehPortraitPresenter presenter;

  public SingleBokehPortraitPresenterVisibilityListener(com.sec.android.app.camera.shootingmode.portrait.SingleBokehPortraitPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
    int kind = this.kind;
    SingleBokehPortraitPresenter presenter = this.presenter;
    if (kind == 0) {
      SingleBokehPortraitPresenter.dispatchOverlayTimerShown(presenter, viewId, visible);
      return;
    }
    // Each case breaks, so a single callback reaches only one handler.
    switch (kind) {
      case (1):
        SingleBokehPortraitPresenter.dispatchGuideVisibilityOnEvent(presenter, viewId, visible);
        break;
      case (2):
        SingleBokehPortraitPresenter.dispatchGuideVisibilityOnChange(presenter, viewId, visible);
        break;
      case (3):
        SingleBokehPortraitPresenter.dispatchQuickSettingListVisibility(presenter, viewId, visible);
        break;
      case (4):
        SingleBokehPortraitPresenter.dispatchQuickSettingSubListVisibility(presenter, viewId, visible);
        break;
      case (5):
        SingleBokehPortraitPresenter.dispatchZoomGroupVisibility(presenter, viewId, visible);
        break;
      case (6):
        SingleBokehPortraitPresenter.dispatchZaltaVoVisibility(presenter, viewId, visible);
        break;
      case (7):
        SingleBokehPortraitPresenter.dispatchQuickSettingListVisibilityChange(presenter, viewId, visible);
        break;
      case (8):
        SingleBokehPortraitPresenter.dispatchQuickSettingIndicatorVisibility(presenter, viewId, visible);
        break;
      case (9):
        SingleBokehPortraitPresenter.dispatchExposureValueMenuVisibility(presenter, viewId, visible);
        break;
      case (10):
        SingleBokehPortraitPresenter.dispatchEffectVisibility(presenter, viewId, visible);
        break;
      case (11):
        SingleBokehPortraitPresenter.dispatchTabletExposureVisibility(presenter, viewId, visible);
        break;
      case (12):
        SingleBokehPortraitPresenter.dispatchNightGuideVisibility(presenter, viewId, visible);
        break;
      case (13):
        SingleBokehPortraitPresenter.dispatchKeyScreenGuideVisibility(presenter, viewId, visible);
        break;
      case (14):
        SingleBokehPortraitPresenter.dispatchBokehLightingIndicatorGuideVisibility(presenter, viewId, visible);
        break;
      case (15):
        SingleBokehPortraitPresenter.dispatchScreenFlashGuideVisibility(presenter, viewId, visible);
        break;
      case (16):
        SingleBokehPortraitPresenter.dispatchOverlayTimerVisibility(presenter, viewId, visible);
        break;
      // Kind 17 and kind -1 both reach dispatchOverlayTimerHidden, while kind 16 goes to
      // dispatchOverlayTimerVisibility.
      default:
        SingleBokehPortraitPresenter.dispatchOverlayTimerHidden(presenter, viewId, visible);
    }
  }
}
