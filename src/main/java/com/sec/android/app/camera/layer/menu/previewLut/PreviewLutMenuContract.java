/*
 * Declares the two halves of the preview LUT menu, both built on AbstractMenuContract: a View that
 * shows the list, tips, background, dark mode and selection, and a Presenter that supplies the LUT
 * list and handles show, hide, toast, tips and item selection events. The View is typed with the
 * Presenter declared here.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

import camera.interfaces.menu.ItemDisplayInfo;

import java.util.List;

public interface PreviewLutMenuContract {
    interface View extends AbstractMenuContract.View<Presenter> {
        void setAdapter(List<ItemDisplayInfo> list);

        void initSliderCenterPosition(int center_position);

        boolean isTouchInTheTips(int x, int y);

        void updateDarkMode(Rect seekbarRect, int darkModeStatus);

        void initBackground(Rect seekbarRect, int darkModeStatus);

        void changeTip(int darkModeStatus);

        void updateListItem(int value);

        void setSelected(int positionInList);

        void show();

        void hideMenu();
    }

    interface Presenter extends AbstractMenuContract.Presenter {
        List<ItemDisplayInfo> getPreviewLutList();

        void onInitialize();

        void onShowToastRequested(int resId, boolean autoCancel, boolean above);

        void onHideToastRequested();

        void onHideMenuRequested();

        void onShow();

        void onItemSelected(int position);

        void onLutTipsShown();

        void onLutTipsHide();
    }
}
