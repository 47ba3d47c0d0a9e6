/*
 * Visibility listener that forwards each ViewVisibilityEventManager change, as a view id and a
 * flag, to one of ten static PortraitVideoPresenter handlers. The handler is picked by the kind
 * set at construction. Kind 0 is tested before the switch and returns; the switch then picks among
 * the rest, one handler per callback.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class PortraitVideoPresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
  /**
   * Values 0 to 8 each map to their own handler; 9 and any value outside 0 to 8 use the default.
   */
  public final int kind;

  /**
   * Passed as the first argument to whichever handler runs.
   */
  public final com.sec.android.app.camera.shootingmode.portrait.PortraitVideoPresenter presenter;

  public PortraitVideoPresenterVisibilityListener(com.sec.android.app.camera.shootingmode.portrait.PortraitVideoPresenter presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
    int kind = this.kind;
    com.sec.android.app.camera.shootingmode.portrait.PortraitVideoPresenter presenter = this.presenter;
    if (kind == 0) {
      PortraitVideoPresenter.onZoomGuideVisibilityChanged(presenter, viewId, visible);
      return;
    }
    // Every case breaks, so there is no fall-through between handlers.
    switch (kind) {
            case (1):
            PortraitVideoPresenter.onGuideTextVisibilityChanged(presenter, viewId, visible);
            break;
            case (2):
            PortraitVideoPresenter.onGuideVisibilityChanged(presenter, viewId, visible);
            break;
            case (3):
            PortraitVideoPresenter.onBokehEffectDialerVisibilityChanged(presenter, viewId, visible);
            break;
            case (4):
            PortraitVideoPresenter.onBokehViewsVisibilityChanged(presenter, viewId, visible);
            break;
            case (5):
            PortraitVideoPresenter.onQuickSettingSubListVisibilityChanged(presenter, viewId, visible);
            break;
            case (6):
            PortraitVideoPresenter.onBokehEffectListVisibilityChanged(presenter, viewId, visible);
            break;
            case (7):
            PortraitVideoPresenter.onZaltaVoVisibilityChanged(presenter, viewId, visible);
            break;
            case (8):
            PortraitVideoPresenter.onTabletVisibilityChanged(presenter, viewId, visible);
            break;
            // Kinds 9, 12 and -3 all end up in onQuickSettingGuideVisibilityChanged.
            default:
            PortraitVideoPresenter.onQuickSettingGuideVisibilityChanged(presenter, viewId, visible);
    }
  }
}
