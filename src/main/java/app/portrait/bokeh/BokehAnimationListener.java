/*
 * Completes hiding the bokeh effect list when its animation ends, then tells the portrait
 * presenter, reached through the list's listener, that the list is hidden; start and repeat events
 * are ignored.
 */
package app.portrait.bokeh;

import android.view.animation.Animation;

import app.camera.portrait.BokehEffectCallback;
import app.camera.portrait.PortraitView;

import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;

public final class BokehAnimationListener implements Animation.AnimationListener {

    public final BokehEffectList bokehEffectList;

    public BokehAnimationListener(BokehEffectList bokehEffectList) {
        this.bokehEffectList = bokehEffectList;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        BokehEffectList bokehEffectList = this.bokehEffectList;
        // 4 is View.INVISIBLE, so the list keeps its layout space.
        bokehEffectList.setVisibility(4);
        ((PortraitView) ((BokehEffectCallback) bokehEffectList.listener).view.presenter).onEffectListHidden();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
