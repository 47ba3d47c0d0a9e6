/*
 * Animator update listener that passes each frame of a ValueAnimator to one of six static helpers,
 * selected by the kind fixed at construction. The same helper runs on every frame of the
 * animation.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class PortraitBaseViewAnimationListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
  public final int kind;

  public final com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view;

  public PortraitBaseViewAnimationListener(com.sec.android.app.camera.shootingmode.portrait.PortraitBaseView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
    int kind = this.kind;
    PortraitBaseView view = this.view;
    if (kind == 0) {
      PortraitBaseView.applyDetectFaceColor(view, valueAnimator);
      return;
    }
    if (kind == 1) {
      PortraitBaseView.applyDetectPetColor(view, valueAnimator);
    } else if (kind == 2) {
      PortraitBaseView.applyFaceGuideAlpha(view, valueAnimator);
    } else if (kind == 3) {
      PortraitBaseView.applyFindingFaceAlpha(view, valueAnimator);
    } else if (kind == 4) {
      PortraitBaseView.applyScaleAnimatorValue(view, valueAnimator);
    } else {
      // Any kind outside 0 to 4 comes here, so the view must then be a PortraitVideoView or the
      // cast throws ClassCastException.
      PortraitVideoView.updateGuideTranslationFromAnimator((PortraitVideoView) view, valueAnimator);
    }
  }
}
