/*
 * Click listener that passes both its stored PortraitBaseView and the clicked View to one of two
 * static handlers, chosen by the kind fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import android.view.View;

public final class PortraitBaseViewClickListener implements View.OnClickListener {
  public final int kind;

  public final com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view;

  public PortraitBaseViewClickListener(com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    PortraitBaseView pbv = this.view;
    if (kind == 0) {
      PortraitBaseView.onNightCaptureStopClicked(pbv, view);
      return;
    }
    // Every kind other than 0 runs this handler.
    PortraitBaseView.onEffectButtonClicked(pbv, view);
  }
}
