/*
 * Repeating-state handler for when no repeating request runs, identified by id 0, that supports
 * taking a single picture. takePicture checks the session, builders, mode and registered
 * callbacks, adds picture targets to a shared builder, builds and submits one capture, then
 * removes those targets again. Unlike the record state it adds no preview or record surface, and
 * it drops its request-info entry when submission fails.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.device.CamDeviceUtils.CallbackHolder;
import com.samsung.android.camera.core2.device.CamDeviceUtils.PictureRequestInfo;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import androidx.annotation.NonNull;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;

import java.util.Map;
import java.util.Set;

class CamDeviceImplRepeatingStateStopped extends CamDeviceRepeatingState
{
    private final CLog.Tag TAG = new CLog.Tag("RepeatingStopped");

    private final CamDeviceImpl mCamDeviceImpl;

    CamDeviceImplRepeatingStateStopped(CamDeviceImpl camDeviceImpl)
    {
        mCamDeviceImpl = camDeviceImpl;
    }

    @Override
    public final int getId()
    {
        return 0;
    }

    @Override
    public int takePicture(@NonNull CamDeviceRequestOptions requestOptions) throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "takePicture requestOptions : %s", requestOptions);

        CameraCaptureSession captureSession = mCamDeviceImpl.getCaptureSession();
        if (captureSession == null)
        {
            throw new CamDeviceException(1);
        }
        // Missing picture builders fail with code 31; a non-zero session mode or a missing picture
        // callback fails with code 42, and thumbnail and depth callbacks are checked only when the
        // options request them.
        Map<Pair<String, Set<String>>, CaptureRequest.Builder> requestBuilderMap = mCamDeviceImpl.getPictureRequestBuilderMap();
        if (requestBuilderMap == null)
        {
            throw new CamDeviceException(31);
        }
        if (mCamDeviceImpl.getSessionMode() != 0)
        {
            throw new CamDeviceException(42, "sessionMode is not default");
        }
        CamDevice.PictureCallback pictureCallback = (CamDevice.PictureCallback) mCamDeviceImpl.getPictureCbMappingTable().get(captureSession);
        if (pictureCallback == null)
        {
            throw new CamDeviceException(42, "can't find picture callback on current session");
        }
        CamDevice.ThumbnailCallback thumbnailCallback = null;
        if (requestOptions.hasThumbnail())
        {
            thumbnailCallback = (CamDevice.ThumbnailCallback) mCamDeviceImpl.getThumbnailCbMappingTable().get(captureSession);
            if (thumbnailCallback == null)
            {
                throw new CamDeviceException(42, "can't find thumbnail callback on current session");
            }
        }
        CamDevice.PictureDepthCallback pictureDepthCallback = null;
        if (requestOptions.hasPicDepth())
        {
            pictureDepthCallback = (CamDevice.PictureDepthCallback) mCamDeviceImpl.getPictureDepthCbMappingTable().get(captureSession);
            if (pictureDepthCallback == null)
            {
                throw new CamDeviceException(42, "can't find pictureDepth callback on current session");
            }
        }

        Pair<CaptureRequest.Builder, Set<String>> builder = null;
        // Declared outside the try so the catch blocks know whether a request-info entry was
        // already stored and must be removed.
        CaptureRequest captureRequest = null;
        int sequenceId;
        try
        {
            // Sets the request build number on the picture builders for this camera id before
            // targets are added.
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(), SemCaptureRequest.requestBuildNumber, Long.valueOf(mCamDeviceImpl.getAndIncreaseRequestBuildNumber()));
            // The preview surface argument is null here, so the still request has no preview
            // output.
            builder = requestOptions.addTarget(
                    requestBuilderMap,
                    mCamDeviceImpl.getId(),
                    mCamDeviceImpl.getOutputConfigurationList(),
                    null,
                    mCamDeviceImpl.getFirstCompPicImageReader(),
                    mCamDeviceImpl.getSecondCompPicImageReader(),
                    mCamDeviceImpl.getFirstUnCompPicImageReader(),
                    mCamDeviceImpl.getSecondUnCompPicImageReader(),
                    mCamDeviceImpl.getThumbnailImageReader(),
                    mCamDeviceImpl.getPictureDepthImageReader());

            // The request is built while the caller's options are applied, then the values
            // submitOptions reported as replaced are written back so the shared builder returns to
            // its earlier settings.
            Map<CaptureRequest.Key, Object> oldOptions = requestOptions.submitOptions(builder);
            captureRequest = builder.first.build();
            for (Map.Entry<CaptureRequest.Key, ?> oldOption : oldOptions.entrySet()) {
                CLog.v(TAG, "restore oldOption key : " + oldOption.getKey() + " value : " + oldOption.getValue());
                SemCaptureRequest.set(builder.first, builder.second, oldOption.getKey(), oldOption.getValue());
            }
            // Stored before submission so the entry is already present for any callback on this
            // request; the catch blocks remove it again if capture throws.
            mCamDeviceImpl.getPictureRequestInfoMappingTable().put(
                    captureRequest, new CamDeviceImpl.PictureRequestInfo(
                            requestOptions.getPicTargetCount(),
                            requestOptions.hasThumbnail(),
                            new CamDeviceImpl.CallbackHolder<>(pictureCallback, thumbnailCallback, pictureDepthCallback),
                            1,
                            1));

            if (DEBUG) {
                DebugUtils.dumpCaptureRequest(captureRequest);
            }

            sequenceId = captureSession.capture(captureRequest, mCamDeviceImpl.new PictureCaptureCallback(pictureCallback), mCamDeviceImpl.getBackgroundHandler());
        }
        catch (CameraAccessException e)
        {
            // If the failure came after the request was built, its request-info entry is removed
            // so no entry is left for a capture that never ran.
            if (captureRequest != null) {
                mCamDeviceImpl.getPictureRequestInfoMappingTable().remove(captureRequest);
            }
            throw new CamAccessException(e);
        }
        catch (IllegalStateException | IllegalArgumentException e)
        {
            if (captureRequest != null) {
                mCamDeviceImpl.getPictureRequestInfoMappingTable().remove(captureRequest);
            }
            throw new CamDeviceException(42, e);
        }
        finally
        {
            // Removes the targets addTarget added, on success or failure, so the next request from
            // the shared builder starts without them; builder is null only if addTarget itself
            // threw.
            if (builder != null) {
                requestOptions.removeTarget(
                        builder.first,
                        null,
                        mCamDeviceImpl.getFirstCompPicImageReader(),
                        mCamDeviceImpl.getSecondCompPicImageReader(),
                        mCamDeviceImpl.getFirstUnCompPicImageReader(),
                        mCamDeviceImpl.getSecondUnCompPicImageReader(),
                        mCamDeviceImpl.getThumbnailImageReader(),
                        mCamDeviceImpl.getPictureDepthImageReader());
            }
        }

        // Capture state 1 is set only after a successful submission; the returned sequence id is
        // the one from capture.
        mCamDeviceImpl.setCaptureState(1);

        return sequenceId;
    }

    @Override
    public String toString()
    {
        return "REPEATING_STOPPED";
    }
}
