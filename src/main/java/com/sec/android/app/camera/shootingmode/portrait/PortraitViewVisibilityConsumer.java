/*
 * Consumer that applies its stored target and flag to each object it receives. Kinds 0 to 2 notify
 * a VisibilityChangeListener of a view id and flag through one of three presenter classes; any
 * other kind starts the face-detect guide on an ImageView.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class PortraitViewVisibilityConsumer implements java.util.function.Consumer {
  public final int kind;

  public final Object target;

  public final boolean flag;

  public PortraitViewVisibilityConsumer(int kind, Object target, boolean flag) {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void accept(Object obj) {
    int kind = this.kind;
    if (kind == 0) {
      PortraitPresenter.notifyVisibilityListener((ViewVisibilityEventManager.ViewId)target, flag, (ViewVisibilityEventManager.VisibilityChangeListener)obj);
    }
    else if (kind == 1) {
      PortraitVideoPresenter.notifyVisibilityListener((ViewVisibilityEventManager.ViewId)target, flag, (ViewVisibilityEventManager.VisibilityChangeListener)obj);
    } else if (kind == 2) {
      SingleBokehPortraitPresenter.notifyVisibilityListener((ViewVisibilityEventManager.ViewId)target, flag, (ViewVisibilityEventManager.VisibilityChangeListener)obj);
    } else {
      // Here target must be a PortraitBaseView and obj an ImageView, whereas the branches above
      // take target as a ViewId.
      PortraitBaseView.startFaceDetectGuide((PortraitBaseView)target, flag, (android.widget.ImageView)obj);
    }
  }
}
