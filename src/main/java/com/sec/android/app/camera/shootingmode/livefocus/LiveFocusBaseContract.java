/*
 * Declares both sides of the live focus screen. The View methods let a presenter manage the bokeh
 * effect list, effect button, strength slider, preview rect and guides. The Presenter methods
 * receive item clicks, slider changes, effect button clicks and list hiding from the view. P ties
 * each view to a presenter type that extends this Presenter.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import android.graphics.Rect;

import com.sec.android.app.camera.data.BokehEffectItem;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;

import java.util.ArrayList;

public interface LiveFocusBaseContract {
    interface View<P extends Presenter> extends AbstractShootingModeContract.View<P> {
        void setBokehListAdapter(ArrayList<BokehEffectItem> bokehEffectItems);

        void updateEffectButtonResource(int resourceId, boolean pressed);

        void setCurrentBokehEffect(int commandValue);

        void setPreviewRect(Rect rect);

        /**
         * Gives the slider a strength along with the minimum and maximum it is shown against.
         */
        void refreshBokehSlider(int strength, int min, int max);

        boolean isBokehEffectListVisible();

        int getBokehEffectListTopPosition();

        void hideEffectButton();

        void showEffectButton();

        void hideBokehEffectViews(boolean animation);

        void showEffectSlider();

        void showLiveFocusGuide();

        void hideLiveFocusGuide();

        void updateLiveFocusGuide(String guideText, boolean isFilterEffectOn);

        void showFaceGuide();

        void hideFaceGuide();

        void startFaceDetectGuideAnimation();
    }

    interface Presenter extends AbstractShootingModeContract.Presenter {
        boolean onBokehItemClicked(int position);

        void onSliderProgressChanged(int value);

        void onEffectButtonClicked();

        /**
         * Receives the list's hide notice, such as the one BokehEffectList sends when hiding ends.
         */
        void onBokehListHide();
    }
}
