package com.sec.android.app.camera.shootingmode.portrait;

/**
 * Applies one PortraitBaseView step to a widget. The kind fixes both the step and the type obj is
 * cast to, so a mismatched obj throws ClassCastException.
 */
public final class PortraitBaseViewConsumer implements java.util.function.Consumer {
  public final int kind;

  public final com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view;

  public PortraitBaseViewConsumer(com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void accept(Object obj) {
    int kind = this.kind;
    PortraitBaseView view = this.view;
    // Kinds 0, 4 and 5 all take a TextView, so using the wrong one of these kinds still passes the
    // cast.
    if (kind == 0) {
      PortraitBaseView.updatePreviewGuideBackground(view, (android.widget.TextView)obj);
      return;
    }
    if (kind == 1) {
      PortraitBaseView.rotateSceneDetectButton(view, (com.sec.android.app.camera.widget.SceneDetectButton)obj);
    } else if (kind == 2) {
      PortraitBaseView.rotateNightShutter(view, (com.sec.android.app.camera.widget.NightShutter)obj);
    } else if (kind == 3) {
      PortraitBaseView.rotateCountDownTimer(view, (com.sec.android.app.camera.widget.NightCaptureCountDownTimer)obj);
    } else if (kind == 4) {
      PortraitBaseView.refreshNightGuidePosition(view, (android.widget.TextView)obj);
    } else if (kind == 5) {
      PortraitBaseView.updateOrientationGuideBackground(view, (android.widget.TextView)obj);
    } else if (kind == 6) {
      PortraitBaseView.bindSceneDetectButtonClick(view, (com.sec.android.app.camera.widget.SceneDetectButton)obj);
    } else if (kind == 7) {
      PortraitBaseView.showFaceGuideView(view, (android.widget.ImageView)obj);
    } else if (kind == 8) {
      PortraitBaseView.bindNightShutterListeners(view, (com.sec.android.app.camera.widget.NightShutter)obj);
    } else if (kind == 9) {
      PortraitBaseView.cancelShutterCountDown(view, (com.sec.android.app.camera.widget.NightShutter)obj);
    } else if (kind == 10) {
      PortraitBaseView.hideFaceGuideView(view, (android.widget.ImageView)obj);
    } else {
      SingleBokehPortraitView.updateTopGuide((SingleBokehPortraitView) view, (androidx.constraintlayout.widget.Guideline)obj);
    }
  }
}
