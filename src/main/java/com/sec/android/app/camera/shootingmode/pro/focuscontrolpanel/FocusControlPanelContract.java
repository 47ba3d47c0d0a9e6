/*
 * Declares the view and presenter halves of the focus control panel. The view shows, hides and
 * updates the button list through a FocusControlPanelAdapter. The presenter receives the view's
 * events and the created FocusControlPanelManager, and, by extending CameraSettingChangedListener,
 * it also hears of camera setting changes.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraSettings;

public interface FocusControlPanelContract {
    /**
     * Takes Presenter as its type argument, which ties each view to this contract's presenter.
     */
    interface View extends BaseContract.View<Presenter> {
        void setAdapter(FocusControlPanelAdapter adapter);

        void show(boolean isAnimation);

        void hide(int delay);

        void setCloseButtonAction(Runnable closeAction);

        void resetView();

        void initBackground(final int position, final int isFocused);

        void updateBackground(int position, int isFocused);

        void refreshButtonList();

        void setSelected(int itemIndex, boolean isSelected);

        void onItemClick(int index);

        void setItemClickListener(final FocusControlPanelAdapter.ItemClickListener clickListener);
    }

    interface Presenter extends BaseContract.Presenter, CameraSettings.CameraSettingChangedListener {
        void onShow();

        void onInitialize();

        void onFocusControlPanelManagerCreated(FocusControlPanelManager manager);

        void onFocusControlPanelItemClicked(int itemIndex);

        void onRefreshButtonList();

        void onRecordingStarted();

        void onPanelHide(int itemIndex);
    }
}
