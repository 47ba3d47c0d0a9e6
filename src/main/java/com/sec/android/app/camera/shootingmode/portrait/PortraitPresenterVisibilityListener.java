/*
 * Visibility listener that ViewVisibilityEventManager calls on behalf of a PortraitPresenter. Each
 * instance carries a kind, fixed at construction, that picks which of eighteen static
 * PortraitPresenter handlers receives the view id and visibility flag. Kind 0 is checked first and
 * returns early; the other kinds go through the switch. The listener stores only the presenter and
 * the kind, so several instances with different kinds can share one presenter.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class PortraitPresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
  /**
   * Selects the handler: 0 to 16 each map to a named handler, and any other value, negatives
   * included, reaches the default branch.
   */
  public final int kind;

  /**
   * Passed as the first argument to whichever handler the kind selects.
   */
  public final com.sec.android.app.camera.shootingmode.portrait.PortraitPresenter presenter;

  public PortraitPresenterVisibilityListener(com.sec.android.app.camera.shootingmode.portrait.PortraitPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
    int kind = this.kind;
    PortraitPresenter presenter = this.presenter;
    if (kind == 0) {
      PortraitPresenter.dispatchQuickSettingListMenuVisibility(presenter, viewId, visible);
      return;
    }
    // Each case ends with break, so exactly one handler runs per callback.
    switch (kind) {
            case (1):
            PortraitPresenter.dispatchQuickSettingIndicatorSubListMenuVisibility(presenter, viewId, visible);
            break;
            case (2):
            PortraitPresenter.dispatchGuideVisibilityForQuickSettingList(presenter, viewId, visible);
            break;
            case (3):
            PortraitPresenter.dispatchGuideVisibilityFromView(presenter, viewId, visible);
            break;
            case (4):
            PortraitPresenter.dispatchQuickSettingListVisibility(presenter, viewId, visible);
            break;
            case (5):
            PortraitPresenter.dispatchQuickSettingIndicatorVisibility(presenter, viewId, visible);
            break;
            case (6):
            PortraitPresenter.dispatchZoomGroupVisibility(presenter, viewId, visible);
            break;
            case (7):
            PortraitPresenter.dispatchZaltaVoVisibility(presenter, viewId, visible);
            break;
            case (8):
            PortraitPresenter.dispatchExposureValueMenuVisibility(presenter, viewId, visible);
            break;
            case (9):
            PortraitPresenter.dispatchQuickSettingIndicatorSubListVisibility(presenter, viewId, visible);
            break;
            case (10):
            PortraitPresenter.dispatchGuideVisibilityForPopup(presenter, viewId, visible);
            break;
            case (11):
            PortraitPresenter.dispatchEffectVisibility(presenter, viewId, visible);
            break;
            case (12):
            PortraitPresenter.dispatchGuideVisibilityForZoomRestriction(presenter, viewId, visible);
            break;
            case (13):
            PortraitPresenter.dispatchGuideVisibilityForSmartTips(presenter, viewId, visible);
            break;
            case (14):
            PortraitPresenter.dispatchGuideVisibilityForBokehList(presenter, viewId, visible);
            break;
            case (15):
            PortraitPresenter.dispatchBackInvokedEventListenerUpdate(presenter, viewId, visible);
            break;
            case (16):
            PortraitPresenter.dispatchOverlayScreenFlashVisibility(presenter, viewId, visible);
            break;
            // Default covers 17 and every value outside 0 to 16; kind 20 and kind -1 both end up
            // in dispatchOverlayTimerVisibility.
            default:
            PortraitPresenter.dispatchOverlayTimerVisibility(presenter, viewId, visible);
    }
  }
}
