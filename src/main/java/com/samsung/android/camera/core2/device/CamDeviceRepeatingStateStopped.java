/*
 * Implements the stopped repeating state, where only a single still capture is offered and no
 * preview or record surface is added to it. takePicture checks the session, picture builder map,
 * callbacks and DEFAULT session mode, stamps a new sequence number, lets the request options add
 * the picture reader targets, and builds the request with the builder's old settings written back
 * afterwards. The capture goes to the capture callback handler, the added targets are removed in a
 * finally block, and the device is marked CAPTURING only after a successful submit.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State when device is in repeating stopped state
 */
class CamDeviceRepeatingStateStopped implements CamDeviceRepeatingState
{
    /**
     * Owning device; its session, builders, readers and callback maps are read by takePicture, and
     * this state keeps nothing else.
     */
    public final CamDeviceImpl device;

    /**
     * CamDeviceRepeatingStateStopped constructor
     *
     * @param device {@link CamDeviceImpl}
     */
    public CamDeviceRepeatingStateStopped(CamDeviceImpl device)
    {
        this.device = device;
    }

    @Override
    public int getId()
    {
        // Numeric id of this state; the record state in this package returns 2.
        return 0;
    }

    @Override
    public String toString()
    {
        return "REPEATING_STOPPED";
    }

    @Override
    public int takePicture(CamDeviceRequestOptions requestOptions) throws CamDeviceException
    {
        CLog.i("RepeatingStopped", "takePicture requestOptions : %s", requestOptions);
        final ConcurrentHashMap<CamDeviceRequestOptions.PictureRequestType, BlockingImageReader> imageReaders = device.pictureImageReaderMap;
        final CameraCaptureSession captureSession = device.captureSession;
        CamDeviceChecker.throwIfNull(captureSession, CamDeviceException.Type.NO_CAPTURE_SESSION);
        final Map<Pair<String, Set<String>>, CaptureRequest.Builder> pictureBuilderMap = device.pictureRequestBuilderMap;
        CamDeviceChecker.throwIfNull(pictureBuilderMap, CamDeviceException.Type.NO_REQUEST_BUILDER);
        final CamDevice.PictureCallback pictureCallback = (CamDevice.PictureCallback) device.pictureCallbackMap.get(captureSession);
        CamDeviceChecker.throwIfNullWithMessage(pictureCallback, CamDeviceException.Type.INVALID_OPERATION,
                "can't find picture callback on current session");
        // Still capture here is limited to DEFAULT session mode; the check follows the callback
        // lookups, so a missing picture callback is reported first.
        if (CamDevice.SessionMode.DEFAULT != device.sessionMode)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION,
                    "sessionMode is not default");
        }

        CamDevice.PictureDepthCallback pictureDepthCallback = null;
        CamDevice.ThumbnailCallback thumbnailCallback = null;
        // Thumbnail and depth callbacks are required only when the options enable them; otherwise
        // they stay null in the callback holder.
        if (requestOptions.thumbnailEnabled)
        {
            thumbnailCallback = (CamDevice.ThumbnailCallback) device.thumbnailCallbackMap.get(captureSession);
            CamDeviceChecker.throwIfNullWithMessage(thumbnailCallback, CamDeviceException.Type.INVALID_OPERATION,
                    "can't find thumbnail callback on current session");
        }

        if (requestOptions.picDepthEnabled)
        {
            pictureDepthCallback = (CamDevice.PictureDepthCallback) device.pictureDepthCallbackMap.get(captureSession);
            CamDeviceChecker.throwIfNullWithMessage(pictureDepthCallback, CamDeviceException.Type.INVALID_OPERATION,
                    "can't find pictureDepth callback on current session");
        }

        Pair<CaptureRequest.Builder, Set<String>> pictureBuilderInfo = null;
        int captureSequenceId;
        try
        {
            // The new sequence number is written into the picture builder before createRequest, so
            // the built request carries it.
            SemCaptureRequest.setValueForCamera(pictureBuilderMap, device.cameraId,
                    SemCaptureRequest.requestBuildNumber, device.nextSequenceId());
            // The three preview surface arguments are null because nothing is repeating, so only
            // the picture, thumbnail and depth readers can be targeted.
            pictureBuilderInfo = requestOptions.createRequest(pictureBuilderMap, device.cameraId, device.outputConfigurations, null, null,
                    null, imageReaders, device.thumbnailImageReader, device.pictureDepthImageReader);

            // backupOptions keeps the prior values, build() fixes the request, and the loop writes
            // the prior values back, so the shared builder does not keep this picture's options.
            LinkedHashMap<CaptureRequest.Key<?>, Object> oldRequestSettings = requestOptions.backupOptions(pictureBuilderInfo);
            CaptureRequest captureRequest = pictureBuilderInfo.first.build();

            for (Map.Entry<CaptureRequest.Key<?>, Object> entry : oldRequestSettings.entrySet())
            {
                CLog.v("RepeatingStopped", "restore oldOption key : " + entry.getKey() + " value : " + entry
                        .getValue());
                SemCaptureRequest.setValue((CaptureRequest.Builder) pictureBuilderInfo.first, (Set) pictureBuilderInfo.second, entry
                        .getKey(), entry.getValue());
            }

            // Every surface slot is null, matching the request, which targets only the picture
            // readers.
            CamDeviceUtils.PictureRequestInfo pictureRequestInfo = new CamDeviceUtils.PictureRequestInfo(requestOptions.getTargetCount(),
                    requestOptions.thumbnailEnabled, null, null,
                    null, null, null,
                    new CamDeviceUtils.CallbackHolder<>(pictureCallback, thumbnailCallback, pictureDepthCallback),
                    0, 1, false);

            CamDevicePicCaptureCallback captureCallback = new CamDevicePicCaptureCallback(device,
                    pictureRequestInfo, pictureCallback);
            // The sequence id is given to the callback after capture returns, since it only exists
            // then.
            captureSequenceId = captureSession.capture(captureRequest, captureCallback,
                    device.handlerManager.getCaptureCallbackHandler());
            captureCallback.setSequenceId(captureSequenceId);
        }
        catch (CameraAccessException e)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
        catch (SecurityException e)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
        catch (IllegalStateException | IllegalArgumentException e)
        {
            throw new CamDeviceException(CamDeviceException.Type.INVALID_OPERATION, e);
        }
        finally
        {
            // Runs on success and failure to reset the shared builder's targets. Skipped if
            // createRequest never returned.
            if (pictureBuilderInfo != null)
            {
                // The null surfaces match those given to createRequest, so only the reader targets
                // it added are removed.
                requestOptions.removeTargets(pictureBuilderInfo.first, null,
                        null, null, imageReaders,
                        device.thumbnailImageReader, device.pictureDepthImageReader);
            }
        }

        // Set only after a successful submit; a thrown exception leaves the capture state as it
        // was.
        device.setCaptureState(CamDevice.CaptureState.CAPTURING);

        return captureSequenceId;
    }
}
