/*
 * Declares the two sides of the white-balance menu's presenter–view split, both built on the
 * abstract menu contract. Presenter receives input from the view: dialer scrolls, slider progress,
 * list clicks, left and close button presses. View exposes what the presenter drives: list and
 * slider visibility, dialer range and value, button text and enabled state, left-button form,
 * accessibility announcements and screen mode.
 */
package com.sec.android.app.camera.layer.menu.whitebalance;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.camera.filter.BaseItem;

public interface WhiteBalanceMenuContract {
    interface Presenter extends AbstractMenuContract.Presenter {
        void onScrollEvent(ScrollState scrollState);
        void onSliderProgressChanged(int progress);
        void onScrollTickReached();
        void onWhiteBalanceListItemClicked(int selectedPosition);
        void onDimReasonRequested();
        /**
         * The view passes the flag on each press. setLeftButtonToResetButton and
         * setLeftButtonToAutoButton below switch which form the button takes.
         */
        void onLeftButtonClicked(boolean isAuto);
        void onCloseButtonClicked();
        boolean createWhiteBalancePresenter(WhiteBalanceCategoryView categoryView);
        boolean isDefaultValue();
    }

    interface View extends AbstractMenuContract.View<Presenter> {
        void showWhiteBalanceList();
        void hideWhiteBalanceList();
        void setSelectItem(int selectedItem);
        void setButtonText(int position, String text);
        void enableButton(int position, boolean isEnabled);
        void showSlider();
        void refreshDialer(int min, int max, int step, int offset);
        void setDialerValue(int value);
        void setDialerLevelImage(int value, boolean isBold);
        void setAnnounceForAccessibility(BaseItem item);
        void setPreviewBottomLine(int topViewHeight);
        void updateDarkMode(int screenMode, int module);
        void setLeftButtonToResetButton();
        void setLeftButtonToAutoButton();
        void setAutoModeSelection(boolean isEnabled);
    }
}
