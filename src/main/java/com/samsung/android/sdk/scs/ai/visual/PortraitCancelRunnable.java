/*
 * Asks the portrait service to cancel a task by sending its id in a bundle, then turns the reply
 * into a Boolean task result or an exception delivered through mSource. The caller sets the task
 * id before the runnable executes.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.CheckBoxAnimationAction;

public class PortraitCancelRunnable extends TaskRunnable<Boolean> {
    private static final String TAG = PortraitCancelRunnable.class.getSimpleName();
    PortraitServiceExecutor mServiceExecutor;
    private String mTaskId;

    public PortraitCancelRunnable(PortraitServiceExecutor serviceExecutor) { this.mServiceExecutor = serviceExecutor; }

    private void setResult(Bundle retBundle) {
        if (retBundle == null) {
            Log.e(TAG, "generate(). retBundle is null!!");
            ShootingModeController.setResultException(5, "retBundle is null", mSource);
            return;
        }

        int resultCode = retBundle.getInt("resultCode");
        // Only code 1 counts as success, and a missing key reads as 0, which is handled as
        // abnormal. Code 500 passes through unchanged; any other code becomes 2000 with the code
        // as text, so 3 gives ResultException(2000, "3").
        if (resultCode != 1) {
            Log.e(TAG, "cancel(). Abnormal resultCode!!! resultCode: " + resultCode);
            if (resultCode == 500) {
                mSource.setException(new ResultException(500));
            } else {
                mSource.setException(new ResultException(2000, Integer.toString(resultCode)));
            }
            return;
        }
        mSource.setResult(true);
    }

    @Override
    public void execute() {
        Log.i(TAG, "execute");
        try {
            Bundle data = new Bundle();
            data.putString("taskId", mTaskId);
            Bundle retBundle = ((CheckBoxAnimationAction) mServiceExecutor.getPortraitService()).cancel(data);
            setResult(retBundle);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception : " + e);
            // A binder failure is rethrown unchecked instead of being set on mSource like the
            // reply errors above.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getFeatureName() { return "FEATURE_PORTRAIT"; }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }
}
