/*
 * Defines the two-option tone contract: the view takes a boolean, true for the natural button and
 * false for bright, plus an animation flag.
 */
package com.sec.android.app.camera.layer.menu.effects.dorlabex;

import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractDorlaBexTabContract;

public interface DorlaBexV2TabContract {
    interface View extends AbstractDorlaBexTabContract.View<DorlaBexV2TabContract.Presenter> {
        void setSelectedButton(boolean isNatural, boolean paintBrushAni);
    }

    interface Presenter extends AbstractDorlaBexTabContract.Presenter {
        void onNaturalClick();

        void onBrightClick();
    }
}
