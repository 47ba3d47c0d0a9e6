/*
 * Consumer that applies a stored float to the object it receives. The kind chosen at construction
 * decides both which static helper is called and what type obj must have: a Guideline for kinds 0
 * to 3, a TextView otherwise.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class GuidelineFloatConsumer implements java.util.function.Consumer {
  public final int kind;

  public final float value;

  public GuidelineFloatConsumer(float value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final void accept(Object obj) {
    int kind = this.kind;
    float value = this.value;
    if (kind == 0) {
      PortraitVideoView.setGuidelinePercentValue(value, (androidx.constraintlayout.widget.Guideline)obj);
      return;
    }
    if (kind == 1) {
      PortraitVideoView.setInverseGuidelinePercentValue(value, (androidx.constraintlayout.widget.Guideline)obj);
    } else if (kind == 2) {
      SingleBokehPortraitView.applyGuidePercent(value, (androidx.constraintlayout.widget.Guideline)obj);
    } else if (kind == 3) {
      SingleBokehPortraitView.applyInvertedGuidePercent(value, (androidx.constraintlayout.widget.Guideline)obj);
    } else {
      // Kinds 4 and above, and negative kinds, reach this branch and need a TextView.
      com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView.setTextRotation(value, (android.widget.TextView)obj);
    }
  }
}
