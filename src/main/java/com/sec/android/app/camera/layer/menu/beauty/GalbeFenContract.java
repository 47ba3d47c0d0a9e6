/*
 * Declares the View and Presenter halves of the beauty menu on top of AbstractMenuContract. The
 * View is told to refresh dialers, show the slider, hide the beauty list and update its layout,
 * bottom line and dark mode. The Presenter receives button, slider, scroll, list-item, close and
 * preview long-press input and answers a bottom-position query.
 */
package com.sec.android.app.camera.layer.menu.beauty;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListContract;
import com.sec.android.app.camera.widget.dialer.ScrollState;

/**
 * @interface GalbeFenContract
 * @brief Contract for the beauty menu.
 */
public interface GalbeFenContract {
    /**
     * @interface View
     * @brief View of the beauty menu.
     */
    interface View extends AbstractMenuContract.View<Presenter> {
        /**
         * Because it extends AbstractMenuContract.View, an implementation also receives
         * orientation events and holds a presenter of this contract's Presenter type.
         */
        void refreshDialer(int progress, int smartAeProgress, boolean isAvailable, int defaultProgressId);

        void refreshSmartBeautyDialer(int progress, int min, int max);

        void showSlider();

        void hideBeautyList();

        void setPreviewBottomLine(int bottomPosition);

        void updateBeautyLayout(CommandId commandId, boolean arrowClicked);

        void updateDarkMode(int viewId, int bgViewId);
    }

    /**
     * @interface Presenter
     * @brief Presenter of the beauty menu.
     */
    interface Presenter extends AbstractMenuContract.Presenter {
        /**
         * Because it extends AbstractMenuContract.Presenter, an implementation must also handle
         * menu items, empty-area touches, back and volume keys, and hide requests.
         */
        void onTypeButtonClicked();

        void onSliderProgressChanged(int progress);

        void onScrollEvent(ScrollState scrollState);

        void onScrollTickReached();

        void onManualBeautyListItemClicked(CommandId commandId);

        void onPreviewLongPressStart();

        void onPreviewLongPressEnd();

        int getBlackAreaBottomPosition();

        void onCloseButtonClicked();

        boolean createManualBeautyPresenter(ManualBeautyListContract.View view);
    }
}
