/*
 * Runs a portrait generation request against the remote service. It opens the request's input file
 * read-only and a freshly emptied output file read-write, then passes both descriptors in a bundle
 * with the style and two control values. The reply becomes a PortraitResult holding the output
 * file's Uri. setInOut must run before execute, since execute reads the request and setResult
 * reads the output file captured there. The descriptors are closed after the call on every path.
 */
package com.samsung.android.sdk.scs.ai.visual;

import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sdk.scs.base.utils.Log;
import com.samsung.android.visual.ai.sdkcommon.CheckBoxAnimationAction;

import java.io.File;
import java.io.IOException;

public class PortraitGenerateRunnable extends TaskRunnable<PortraitResult> {

    private static final String TAG = PortraitGenerateRunnable.class.getSimpleName();
    private final PortraitServiceExecutor mServiceExecutor;
    private VisualAppInfo mAppInfo = null;
    private File mOutFile = null;
    private PortraitRequest mRequest = null;

    public PortraitGenerateRunnable(PortraitServiceExecutor serviceExecutor) {
        this.mServiceExecutor = serviceExecutor;
    }

    /**
     * Read-write mode first deletes any existing file and creates an empty one, so the service
     * never writes over stale content. Any IOException sets code 700 on mSource and yields null.
     */
    private ParcelFileDescriptor getPfd(File file, int mode) {
        ParcelFileDescriptor pfd = null;
        try {
            if (mode == ParcelFileDescriptor.MODE_READ_WRITE) {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            }
            pfd = ParcelFileDescriptor.open(file, mode);
        } catch (IOException e) {
            Log.e(TAG, "getPfd Exception : " + e);
            mSource.setException(new ResultException(700));
        }
        return pfd;
    }

    /**
     * Accepts null so callers can close both descriptors without checking which ones opened; close
     * errors are only logged.
     */
    private void closePfd(ParcelFileDescriptor pfd) {
        if (pfd == null) {
            return;
        }
        try {
            pfd.close();
        } catch (IOException e) {
            Log.e(TAG, "closePfd Exception : " + e);
        }
    }

    private void setResult(Bundle retBundle) {
        if (retBundle == null) {
            Log.e(TAG, "generate(). retBundle is null!!");
            ShootingModeController.setResultException(5, "retBundle is null", mSource);
            return;
        }

        PortraitResult result = new PortraitResult();
        int resultCode = retBundle.getInt("resultCode");
        result.setResult(resultCode);

        // The result code is stored before this check, but the result object reaches mSource only
        // on code 1. Code 500 passes through, and other codes become 2000 with the code as text.
        if (resultCode != 1) {
            Log.e(TAG, "generate(). Abnormal resultCode!!! resultCode: " + resultCode);
            if (resultCode == 500) {
                mSource.setException(new ResultException(500));
            } else {
                mSource.setException(new ResultException(2000, Integer.toString(resultCode)));
            }
            return;
        }
        result.setUri(Uri.fromFile(mOutFile));
        mSource.setResult(result);
    }

    @Override
    public void execute() {
        Log.d(TAG, "generate()");
        ParcelFileDescriptor inputFd = getPfd(mRequest.getInputFile(), ParcelFileDescriptor.MODE_READ_ONLY);
        ParcelFileDescriptor outputFd = getPfd(mRequest.getOutputFile(), ParcelFileDescriptor.MODE_READ_WRITE);
        // If either open failed, the one that did open is closed before reporting 700, so no
        // descriptor is left open.
        if (inputFd == null || outputFd == null) {
            closePfd(inputFd);
            closePfd(outputFd);
            mSource.setException(new ResultException(700));
            return;
        }
        try {
            Bundle bundle = new Bundle();
            VisualAppInfo.appInfoToBundle(bundle, mAppInfo);
            // The task id comes from the owning task, not from a setter as in the cancel runnable.
            bundle.putString("taskId", getTask().getTaskId());
            bundle.putParcelable("inputPfd", inputFd);
            bundle.putParcelable("outputPfd", outputFd);
            bundle.putString("portraitStyle", mRequest.getPortraitStyle());
            bundle.putFloat("portraitIdentityControl", mRequest.getIdentityControl());
            bundle.putFloat("portraitStructureControl", mRequest.getStructureControl());

            Bundle retBundle = ((CheckBoxAnimationAction) mServiceExecutor.getPortraitService()).generate(bundle);
            setResult(retBundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            mSource.setException(e);
        } finally {
            closePfd(inputFd);
            closePfd(outputFd);
        }
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_PORTRAIT";
    }

    public void setInOut(VisualAppInfo appInfo, PortraitRequest request) {
        this.mAppInfo = appInfo;
        this.mRequest = request;
        mOutFile = mRequest.getOutputFile();
    }
}
