/*
 * Drives the quick-shot shooting mode list: it builds the mode list from the quick-shot order
 * string when constructed, and on onInitialize gives the view an adapter and the saved selfie
 * mode. Mode changes go through ShootingModeController; a success is logged, and a failure is
 * handed back to the view to retry. Between start and stop it listens for preview events and hides
 * the list once preview has started, unless the quick-shot guide or shutter move help popup is
 * showing.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist.quickshot;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import com.sec.android.app.camera.data.ShootingModeListMap;

public class QuickShotShootingModeListPresenter implements QuickShotShootingModeListContract.Presenter,
        Engine.PreviewEventListener {
    @NonNull
    private final QuickShotShootingModeListContract.View mView;
    @NonNull
    private final Engine mEngine;
    private CameraContext mCameraContext;
    private ShootingModeListMap mShootingModeListMap;

    public QuickShotShootingModeListPresenter(CameraContext cameraContext, Engine engine, @NonNull QuickShotShootingModeListContract.View view) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;

        makeShootingModeData();
    }

    private void makeShootingModeData() {
        String orderList = CameraShootingMode.getQuickShotOrderString();

        mShootingModeListMap = new ShootingModeListMap(orderList, false);
    }

    private boolean changeShootingMode(CommandId commandId) {
        return ShootingModeController.changeShootingMode(mCameraContext, commandId);
    }

    @Override
    public void onChangeShootingModeRequested(CommandId commandId) {
        // Logs only on success; on failure the view is asked to retry with the same CommandId, and
        // the presenter does not loop by itself.
        if (changeShootingMode(commandId)) {
            SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_CHANGE_MODE, SaLogDetailConverter.getQuickShotShootingMode(commandId));
        } else {
            mView.retryChangeShootingMode(commandId);
        }
    }

    @Override
    public void start() {
        // stop undoes these two steps in reverse order.
        mEngine.registerPreviewEventListener(this);
        mView.startChangeShootingModeRunnable();
    }

    @Override
    public void stop() {
        mView.stopChangeShootingModeRunnable();
        mEngine.unregisterPreviewEventListener(this);
    }

    @Override
    public void clear() {
        // Empties the same SparseArray the adapter was given in onInitialize, so an adapter built
        // earlier then reports zero items; onInitialize must not run after this, because the map
        // field becomes null.
        mShootingModeListMap.shootingModeItems.clear();
        mShootingModeListMap = null;
    }

    @Override
    public void onInitialize() {
        mView.setAdapter(new QuickShotShootingModeListAdapter(mShootingModeListMap.shootingModeItems));

        // A missing preference yields index 0, which CameraShootingMode.getCommandId turns into
        // the initial mode.
        int selfieShootingModeIndex = SharedPreferencesHelper.loadPreferences(
                mCameraContext.getContext(), "quick_selfie_camera_shooting_mode", 0);
        CommandId commandId = CameraShootingMode.getCommandId(selfieShootingModeIndex);
        mView.setInitialShootingMode(commandId);
    }

    @Override
    public void onStartPreviewCompleted() {
        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();

        // If either popup is visible, the list stays shown.
        if (popupLayerManager.isPopupVisible(PopupLayerManager.PopupId.QUICK_SHOT_GUIDE,
                PopupLayerManager.PopupId.SHUTTER_MOVE_HELP)) {
            return;
        }

        mView.hideList();
    }

    @Override
    public void onStartPreviewRequested() {

    }
}
