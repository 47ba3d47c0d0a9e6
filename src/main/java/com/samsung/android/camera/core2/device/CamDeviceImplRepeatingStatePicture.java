/*
 * Repeating-state handler used while burst picture capture repeats, identified by id 3; it checks
 * the shared CamDeviceImpl session and delegates to it either to return to preview or to stop.
 * Both operations fail with a CamDeviceException when no capture session exists.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.util.CLog;

class CamDeviceImplRepeatingStatePicture extends CamDeviceRepeatingState
{
    private final CLog.Tag TAG = new CLog.Tag("RepeatingPicture");

    private final CamDeviceImpl mCamDeviceImpl;

    CamDeviceImplRepeatingStatePicture(CamDeviceImpl camDeviceImpl)
    {
        mCamDeviceImpl = camDeviceImpl;
    }

    @Override
    public final int getId()
    {
        return 3;
    }

    @Override
    public int stopBurstPictureRepeating() throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "stopBurstPictureRepeating");

        CameraCaptureSession captureSession = mCamDeviceImpl.getCaptureSession();
        if (captureSession == null)
        {
            throw new CamDeviceException(1);
        }
        // Returning to preview is allowed only in session mode 0; other modes fail with code 42.
        if (mCamDeviceImpl.getSessionMode() != 0)
        {
            throw new CamDeviceException(42, "sessionMode is not default");
        }

        // The sequence id comes from CamDeviceImpl restarting the preview repeating request.
        return mCamDeviceImpl.restartPreviewRepeatingInternal();
    }

    @Override
    public void stopRepeating() throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "stopRepeating");

        CameraCaptureSession captureSession = mCamDeviceImpl.getCaptureSession();
        if (captureSession == null)
        {
            throw new CamDeviceException(1);
        }

        // The state becomes stopped before stopRepeating runs, so it stays stopped even when that
        // call throws; CameraAccessException maps to CamAccessException and IllegalStateException
        // to code 42.
        mCamDeviceImpl.setRepeatingState(mCamDeviceImpl.getRepeatingStateStopped());
        try
        {
            captureSession.stopRepeating();
        }
        catch (CameraAccessException e)
        {
            throw new CamAccessException(e);
        }
        catch (IllegalStateException e)
        {
            throw new CamDeviceException(42, e);
        }
    }

    @Override
    public String toString()
    {
        return "REPEATING_PICTURE";
    }
}
