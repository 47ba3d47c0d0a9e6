/*
 * Pairs an effect tab view, which handles orientation, screen height and showing the slider, with
 * a presenter that receives slider progress.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface BaseEffectTabContract {
    interface View<P extends Presenter> extends BaseContract.View<P> {
        void onOrientationChanged(int degrees);
        void setScreenHeight(int height);
        void showSlider();
    }

    interface Presenter extends BaseContract.Presenter {
        void onSliderProgressChanged(int position);
    }
}
