/*
 * Handles the adding-filters button, back presses, preview touches and the menu's create and
 * download buttons by driving the view and dispatching camera commands. Each open or close of the
 * menu sends a log event whose id is built from the camera facing, the recording mode and the open
 * state; closes also record whether the close button, the back key or a preview touch caused it.
 * Without my-filter support the button starts the filter download directly. stop() hides the menu,
 * and start() and clear() do nothing.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.addingfilters;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import app.camera.settings.CommandDispatcher;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

public class AddingFiltersPresenter implements AddingFiltersContract.Presenter {
    private static final String TAG = "AddingFiltersPresenter";
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final AddingFiltersContract.View mView;

    public AddingFiltersPresenter(CameraContext cameraContext, AddingFiltersContract.View view) {
        this.mCameraContext = cameraContext;
        this.mView = view;
        this.mCameraSettings = this.mCameraContext.getCameraSettings();
    }

    private void launchFilterDownload() {
        // Both the button's fallback path and the menu's download button use this, and the command
        // is executed immediately.
        CommandDispatcher.dispatch(CommandId.FILTER_DOWNLOAD, this.mCameraContext.getCommandReceiverManager(), 10001).execute();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        this.mView.hideAddingFiltersMenu();
    }

    @Override
    public void clear() {
    }

    @Override
    public void onAddingFiltersButtonClick() {
        // Without my-filter support the menu is never opened, so the click goes straight to the
        // download command.
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_MY_FILTER)) {
            launchFilterDownload();
        } else if (this.mView.isAddingFiltersButtonAnimationRunning()) {
            Log.w(TAG, "onAddingFiltersButtonClick : return isAddingFiltersButtonAnimationRunning");
        } else {
            if (this.mView.isAddingFiltersMenuOpened()) {
                this.mView.closeAddingFiltersMenu();
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getAddingFiltersButtonEventId(this.mCameraSettings.getCameraFacing(), this.mCameraContext.getShootingModeFeature().isRecordingMode(), false), SaLogDetail.ACTION_CLOSE_BUTTON);
            } else {
                this.mView.openAddingFiltersMenu();
                SaLogUtil.sendSaLog(SaLogEventIdConverter.getAddingFiltersButtonEventId(this.mCameraSettings.getCameraFacing(), this.mCameraContext.getShootingModeFeature().isRecordingMode(), true));
            }
            // The button tips popup is disabled after each open or close. The download path and
            // the animation path never reach this line.
            this.mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS, false);
        }
    }

    @Override
    public boolean onBackInvoked() {
        // Returning false when the menu is already closed leaves the back event to other handlers.
        if (!this.mView.isAddingFiltersMenuOpened()) {
            return false;
        }
        this.mView.closeAddingFiltersMenu();
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getAddingFiltersButtonEventId(this.mCameraSettings.getCameraFacing(), this.mCameraContext.getShootingModeFeature().isRecordingMode(), false), SaLogDetail.ACTION_BACK_KEY);
        return true;
    }

    @Override
    public void onCreateMyFilterButtonClick() {
        // The key screen layer is hidden and the current filter id is stored only when execute()
        // reports that the create command succeeded.
        if (CommandDispatcher.dispatch(CommandId.CREATE_MY_FILTER, this.mCameraContext.getCommandReceiverManager(), 0).execute()) {
            this.mCameraContext.getLayerManager().setKeyScreenLayerVisibility(false);
            this.mCameraContext.getFilterManager().storeCurrentFilterId();
        }
    }

    @Override
    public void onFilterDownloadButtonClick() {
        launchFilterDownload();
    }

    /**
     * Returns true when the touch closes the menu or when the button animation is running, so
     * touches during the animation are consumed. Returns false only when neither applies.
     */
    @Override
    public boolean onPreviewTouchUpRequested() {
        if (this.mView.isAddingFiltersMenuOpened()) {
            this.mView.closeAddingFiltersMenu();
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getAddingFiltersButtonEventId(this.mCameraSettings.getCameraFacing(), this.mCameraContext.getShootingModeFeature().isRecordingMode(), false), SaLogDetail.ACTION_TOUCH_PREVIEW_AREA);
            return true;
        } else if (!this.mView.isAddingFiltersButtonAnimationRunning()) {
            return false;
        } else {
            return true;
        }
    }
}
