/*
 * Consumer that applies a PortraitBaseView and a stored Rect to a button it receives. The kind
 * fixed at construction picks the handler and the button type that obj must have.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class PortraitBaseViewRectConsumer implements java.util.function.Consumer {
  public final int kind;

  public final com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view;

  public final android.graphics.Rect rect;

  public PortraitBaseViewRectConsumer(com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view, android.graphics.Rect rect, int kind) {
    this.kind = kind;
    this.view = view;
    this.rect = rect;
  }

  @Override
  public final void accept(Object obj) {
    int kind = this.kind;
    PortraitBaseView view = this.view;
    if (kind == 0) {
      PortraitBaseView.updateSceneDetectBackground(view, rect, (com.sec.android.app.camera.widget.SceneDetectButton)obj);
    }
    else {
      // Any nonzero kind lands here, so obj must be a PhotoNightSceneDetectMaxButton.
      PortraitBaseView.updateMaxButtonBackground(view, rect, (com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton)obj);
    }
  }
}
