/*
 * Routes a click to one of three static SmartTipsView entry points, chosen by the action type
 * fixed at construction: 0 goes to invokePopupClick, 1 to invokeCloseButtonClick, and any other
 * value to invokeConfirmButtonClick. Each receives the stored view and the clicked View.
 */
package com.sec.android.app.camera.layer.popup.smarttips;

import android.view.View;

/**
 *   Listener that forwards click events to SmartTipsView by action type
 */
public final class SmartTipsClickListener implements View.OnClickListener {
  public final int actionType;
  public final SmartTipsView view;

  public SmartTipsClickListener(final SmartTipsView view, final int actionType) {
    this.actionType = actionType;
    this.view = view;
  }

  @Override
  public final void onClick(final View v) {
    switch (this.actionType) {
      case 0:
        SmartTipsView.invokePopupClick(this.view, v);
        return;
      case 1:
        SmartTipsView.invokeCloseButtonClick(this.view, v);
        return;
      default:
        SmartTipsView.invokeConfirmButtonClick(this.view, v);
        return;
    }
  }
}
