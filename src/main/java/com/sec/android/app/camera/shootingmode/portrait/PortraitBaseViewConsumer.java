package com.sec.android.app.camera.shootingmode.portrait;

/**
 * Applies a PortraitBaseView step to a widget: the single bokeh portrait view's top guide line
 * (the one kind the program builds). The kind is kept as its caller passes it.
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
    PortraitBaseView view = this.view;
    SingleBokehPortraitView.applyLandscapeTopGuide((SingleBokehPortraitView) view, (androidx.constraintlayout.widget.Guideline)obj);
  }
}
