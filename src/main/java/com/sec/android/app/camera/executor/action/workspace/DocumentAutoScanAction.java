/*
 * Turns document auto scan on or off after the base class applies the shooting mode and facing
 * steps in the sequence. onCheckError returns 8 when smart scan is missing or multi scan is
 * present, 6 in resizable mode, and 4 unless shooting mode 0 is used with facing 0.
 * setDocumentAutoScan validates the setting value, may enable the document scene setting, then
 * writes the auto-scan value.
 */
package com.sec.android.app.camera.executor.action.workspace;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;

class DocumentAutoScanAction extends ModeAction {

    private static final String TAG = "DocumentAutoScanAction";

    public DocumentAutoScanAction(ActionIds aid) {
        super(aid);
    }

    @Override
    public void onExecute() {
        final ActionStateIds stateId = mStateId;

        switch (stateId) {
            case STATE_ID_DOCUMENT_AUTO_SCAN:
                setDocumentAutoScan();
                break;
            default:
                super.onExecute();
        }
    }

    @Override
    public int onCheckError() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SMART_SCAN) || ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            return 8;
        }
        if (cameraSettings.isResizableMode()) {
            return 6;
        }
        if (!(currentShootingMode == 0 && cameraSettings.getCameraFacing() == 0)) {
            return 4;
        }
        return 0;
    }


    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_CAMERA_FACING,
                ActionStateIds.STATE_ID_DOCUMENT_AUTO_SCAN);
    }

    private void setDocumentAutoScan() {
        // Both markers are rejected before any setting changes, with codes 3 and 1.
        if (mSettingValue == -2000) {
            makeResult(Boolean.FALSE, 3);
            return;
        }
        if (mSettingValue == -1000) {
            makeResult(Boolean.FALSE, 1);
            return;
        }

        final CameraSettings.Key welnetixKey = CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN;
        final CameraSettings.Key elreLiaKey = CameraSettings.Key.DOCUMENT_AUTO_SCAN;

        // Turning auto scan on also turns on the document scene setting when it is off
        boolean needDialog = false;
        // needDialog records that the scene setting was just switched on. That forces the write
        // and the success result even when auto scan already holds the value.
        if (mSettingValue == 1) {
            if (cameraSettings.get(welnetixKey) == 0) {
                cameraSettings.set(welnetixKey, 1);
                needDialog = true;
            }
        }

        // Otherwise, when the helper reports the value is already set, the method returns without
        // writing and without calling makeResult here.
        if (!needDialog && isNeedToSendAlreadySetNlg(cameraSettings.get(elreLiaKey), mSettingValue)) {
            return;
        }

        cameraSettings.set(elreLiaKey, mSettingValue);
        makeResult(Boolean.TRUE);
    }
}
