/*
 * Defines the three-tone selection contract: the presenter gets one click callback per tone, and
 * the view marks the chosen COLOR_TONE selected, with a flag that animates the change.
 */
package com.sec.android.app.camera.layer.menu.effects.dorlabex;

import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractDorlaBexTabContract;

public interface DorlaBexTabContract {
    enum COLOR_TONE {
        ORIGINAL, COOL, WARM
    }

    interface View extends AbstractDorlaBexTabContract.View<Presenter> {
        void setSelectedButton(COLOR_TONE dorlaBex, boolean paintBrushAni);
    }

    interface Presenter extends AbstractDorlaBexTabContract.Presenter {
        void onOriginalClick();

        void onCoolClick();

        void onWarmClick();
    }
}
