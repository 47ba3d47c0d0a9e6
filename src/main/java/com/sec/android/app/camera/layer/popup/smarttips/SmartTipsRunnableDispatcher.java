/*
 * When run, calls one static SmartTipsView helper with the stored view, chosen by the action type
 * fixed at construction. 0 calls invokeUpdateLayoutParamsWithoutTitle, 1
 * invokeModePopupClickAnimation, 2 runStartHidePopupTimer, and any other value falls through to
 * invokeLinkClick.
 */
package com.sec.android.app.camera.layer.popup.smarttips;

/**
 *   Runnable that forwards to SmartTipsView actions by action type
 */
public final class SmartTipsRunnableDispatcher implements Runnable {
  public final int actionType;
  public final SmartTipsView view;

  public SmartTipsRunnableDispatcher(final SmartTipsView view, final int actionType) {
    this.actionType = actionType;
    this.view = view;
  }

  @Override
  public final void run() {
    switch (this.actionType) {
      case 0:
        SmartTipsView.invokeUpdateLayoutParamsWithoutTitle(this.view);
        return;
      case 1:
        SmartTipsView.invokeModePopupClickAnimation(this.view);
        return;
      case 2:
        SmartTipsView.runStartHidePopupTimer(this.view);
        return;
      default:
        SmartTipsView.invokeLinkClick(this.view);
        return;
    }
  }
}
