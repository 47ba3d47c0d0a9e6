/*
 * Declares the MVP contract for the effects menu, where the View handles tab layout, dimming and
 * the launch animation and the Presenter handles tab selection, per-tab presenter creation and
 * long presses on the preview.
 */
package com.sec.android.app.camera.layer.menu.effects;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.layer.menu.effects.abstraction.BaseEffectTabContract;

public interface EffectsMenuContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void refreshLayout();
        void refreshTab(int index, boolean isRefreshPreview);
        void setTabInitPosition(int index);
        void setEffectTabDim(int index, boolean dim);
        int getSelectedTabSettingValue();
        void startMenuLaunchAnimation();
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        void onInitialize();
        void onTabSelected(int tabIndex);
        /**
         * Returns a boolean so the caller can tell whether a presenter was created for the given
         * tab index.
         */
        boolean createTabPresenter(int tabIndex, BaseEffectTabContract.View view);
        Rect getCenterButtonArea();
        /**
         * Receives the starting event of a long press; onPreviewLongPressEnd signals its release.
         */
        boolean onPreviewLongPressStart(MotionEvent motionEvent);
        void onPreviewLongPressEnd();
    }
}
