/*
 * Opens the app's QR scanner activity in response to a voice action. It takes a single step and is
 * refused with 8 when QR code detection is not supported. The launch intent tells the scanner that
 * it came from this path and whether the keyguard is securely locked.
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
import com.sec.android.app.camera.util.Util;

class QrScannerAction extends AbstractAction {
    private static final String TAG = QrScannerAction.class.getSimpleName();

    public QrScannerAction(ActionIds path) {
        super(path);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(ActionStateIds.STATE_ID_QR_SCANNER);
    }

    @Override
    public int onCheckError() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
            return 8;
        }
        return 0;
    }

    @Override
    public void onExecute() {
        Log.d(TAG, "onExecute");
        startQrScannerActivity();
    }

    private void startQrScannerActivity() {
        Log.i(TAG, "startQrScannerActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The target is named by class inside this app's own package, so no intent resolution
        // across apps is involved.
        intent.setClassName(context, "com.sec.android.app.camera.QrScannerActivity");
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from-welnetix", true);
        intent.putExtra("isSecure", Util.isSecureKeyguardLocked(context));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "activity is not found");
        } finally {
            // Runs in finally, so the action reports success even when the activity was not found.
            makeResult(true);
        }
    }

}
