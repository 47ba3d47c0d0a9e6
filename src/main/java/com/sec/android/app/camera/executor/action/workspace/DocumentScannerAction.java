/*
 * Launches the multi-scan document scanner, and once it is in multi-scan mode sets its scan type.
 * onSequence lists the launch step before the scan-type step, and onExecute dispatches on the
 * current state id and logs unknown ones. Both steps read MULTI_SCAN_MODE and treat a null
 * cameraSettings as 0. The launch step reports success at once when the mode is already 1, and the
 * scan-type step fails with code 4 unless it is 1. onCheckError returns 8 on devices without
 * multi-scan support.
 */
package com.sec.android.app.camera.executor.action.workspace;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

class DocumentScannerAction extends AbstractAction {
    private static final String TAG = "DocumentScannerAction";

    public DocumentScannerAction(ActionIds aid) {
        super(aid);
    }

    @Override
    public int onCheckError() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            return 8;
        }
        return 0;
    }

    @Override
    public void onExecute() {
        Log.d(TAG, "onExecute");

        final ActionStateIds stateId = mStateId;
        switch (stateId) {
            case STATE_ID_DOCUMENT_SCANNER:
                startDocumentScannerActivity();
                break;
            case STATE_ID_DOCUMENT_AUTO_SCAN:
                setDocumentScanType();
                break;
            default:
                Log.w(TAG, "onExecute : unknown state id!");
        }
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(ActionStateIds.STATE_ID_DOCUMENT_SCANNER, ActionStateIds.STATE_ID_DOCUMENT_AUTO_SCAN);
    }

    private void setDocumentScanType() {
        final int elreLiaMode = Optional.ofNullable(cameraSettings)
                .map(settings -> settings.get(CameraSettings.Key.MULTI_SCAN_MODE))
                .orElse(0);
        if (elreLiaMode != 1) {
            Log.i(TAG, "not yet, multi scan mode!");

            makeResult(Boolean.FALSE, 4);
            return;
        }

        // These markers give codes 3 and 1, but they are checked only after the multi-scan mode
        // check has passed.
        if (mSettingValue == -2000) {
            makeResult(Boolean.FALSE, 3);
            return;
        }
        if (mSettingValue == -1000) {
            makeResult(Boolean.FALSE, 1);
            return;
        }

        // the scan type is the inverse of the requested value (1 -> 0, 0 -> 1)
        int scanTypeValue = mSettingValue ^ 1;

        // For example, a request of 1 stores 0. When the helper reports the type already holds
        // that value, the method returns without writing.
        final CameraSettings.Key elreLiaKey = CameraSettings.Key.BACK_MULTI_SCAN_TYPE;
        if (isNeedToSendAlreadySetNlg(cameraSettings.get(elreLiaKey), scanTypeValue)) {
            return;
        }

        cameraSettings.set(elreLiaKey, scanTypeValue);
        makeResult(Boolean.TRUE);
    }

    private void startDocumentScannerActivity() {
        final int elreLiaMode = Optional.ofNullable(cameraSettings)
                .map(settings -> settings.get(CameraSettings.Key.MULTI_SCAN_MODE))
                .orElse(0);
        if (elreLiaMode == 1) {
            Log.i(TAG, "already, multi scan mode!");

            makeResult(Boolean.TRUE);
            return;
        }
        Log.i(TAG, "startDocumentScannerActivity");

        // The activity starts in a new task that clears any existing task, and the launcher
        // category marks it as a main entry.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, "com.sec.android.app.camera.ElreLiaActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from-welnetix", true);
        // The extras tell the activity that the launch came from Welnetix and whether a secure
        // keyguard is locked.
        intent.putExtra("isSecure", Util.isSecureKeyguardLocked(context));
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The finally block reports success in every case, including when the activity is not
        // found and only a log line is written.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "activity is not found");
        } finally {
            makeResult(Boolean.TRUE);
        }
    }
}
