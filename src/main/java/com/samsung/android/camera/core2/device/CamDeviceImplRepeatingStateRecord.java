/*
 * Repeating-state handler used while recording, identified by id 2, that issues capture requests
 * through the CamDeviceImpl it was given. Settings and triggers are sent as one-shot bursts built
 * from the record request list, with a single-capture callback registered after submission;
 * takePicture adds picture and record targets to a shared builder, submits one capture, then
 * undoes its changes to that builder. stopRepeating moves the device to the stopped state and
 * aborts pending captures. Camera access failures become CamAccessException and argument or state
 * errors become CamDeviceException code 42.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.device.CamDeviceUtils.CallbackHolder;
import com.samsung.android.camera.core2.device.CamDeviceUtils.PictureRequestInfo;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import androidx.annotation.NonNull;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRepeatingState;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.StringUtils;
import com.sec.android.app.TraceWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CamDeviceImplRepeatingStateRecord extends CamDeviceRepeatingState
{
    private final CLog.Tag TAG = new CLog.Tag("RepeatingRecord");

    private final CamDeviceImpl mCamDeviceImpl;

    CamDeviceImplRepeatingStateRecord(CamDeviceImpl camDeviceImpl)
    {
        mCamDeviceImpl = camDeviceImpl;
    }

    @Override
    public int applySettings() throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "applySettings");

        int sequenceId;
        // Session mode 1 is high speed recording
        if (1 == mCamDeviceImpl.getSessionMode())
        {
            // The returned sequence id comes from whichever restart call matches the session mode;
            // every mode other than 1 uses the normal record restart.
            sequenceId = mCamDeviceImpl.restartHighSpeedRecordRepeatingInternal();
        }
        else
        {
            sequenceId = mCamDeviceImpl.restartRecordRepeatingInternal();
        }
        return sequenceId;
    }

    @Override
    public final int getId()
    {
        return 2;
    }

    @Override
    public void	setParameters(@NonNull CameraDevice device, @NonNull String parameters) throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "setParameters(%s)", parameters);

        try
        {
            // The parameter string is applied straight to the device rather than through the
            // session, so no capture session is checked here; any failure other than
            // CameraAccessException, runtime ones included, becomes code 42.
            SemCameraParameter.applyToCameraDevice(device, parameters);
        }
        catch (CameraAccessException e)
        {
            throw new CamAccessException(e);
        }
        catch (Exception e)
        {
            throw new CamDeviceException(42, e);
        }
    }

    @Override
    public int setAfTrigger(int ctlAfTrigger) throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "setAfTrigger(%d)", ctlAfTrigger);

        CameraCaptureSession captureSession = mCamDeviceImpl.getCaptureSession();
        if (captureSession == null)
        {
            throw new CamDeviceException(1);
        }
        Map<CaptureRequest.Key, Object> additionalOptions = new HashMap<>();
        // CONTROL_AF_TRIGGER is added on top of the record request settings for this burst only;
        // the second argument selects the high-speed request list when session mode is 1.
        additionalOptions.put(CaptureRequest.CONTROL_AF_TRIGGER, ctlAfTrigger);
        List<CaptureRequest> requestList = mCamDeviceImpl.createRecordCaptureRequestList(additionalOptions, 1 == mCamDeviceImpl.getSessionMode());
        if (DEBUG && requestList.size() > 0) {
            DebugUtils.dumpCaptureRequest(requestList.get(0));
        }
        // The callback is registered with CamDeviceImpl only after captureBurst returns, so a
        // failed submission leaves nothing registered.
        CamDeviceImpl.RecordSingleCaptureCallback recordSingleCaptureCallback = mCamDeviceImpl.new RecordSingleCaptureCallback();
        int sequenceId;
        try
        {
            sequenceId = captureSession.captureBurst(requestList, recordSingleCaptureCallback, mCamDeviceImpl.getBackgroundHandler());
        }
        catch (CameraAccessException e)
        {
            throw new CamAccessException(e);
        }
        catch (IllegalArgumentException | IllegalStateException e)
        {
            throw new CamDeviceException(42, e);
        }
        mCamDeviceImpl.registerCamDeviceCaptureCallback(recordSingleCaptureCallback);

        return sequenceId;
    }

    @Override
    public  <T> int setTrigger(@NonNull CaptureRequest.Key<T> key, T value) throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "setTrigger - %s : %s", key, StringUtils.deepToString(value));

        CameraCaptureSession captureSession = mCamDeviceImpl.getCaptureSession();
        if (captureSession == null)
        {
            throw new CamDeviceException(1);
        }

        Map<CaptureRequest.Key, Object> additionalOptions = new HashMap<>();
        // Same burst flow as setAfTrigger, with the caller's key and value as the only added
        // option.
        additionalOptions.put(key, value);
        List<CaptureRequest> requestList = mCamDeviceImpl.createRecordCaptureRequestList(additionalOptions, 1 == mCamDeviceImpl.getSessionMode());
        if (DEBUG && requestList.size() > 0) {
            DebugUtils.dumpCaptureRequest(requestList.get(0));
        }
        CamDeviceImpl.RecordSingleCaptureCallback recordSingleCaptureCallback = mCamDeviceImpl.new RecordSingleCaptureCallback();
        int sequenceId;
        try
        {
            sequenceId = captureSession.captureBurst(requestList, recordSingleCaptureCallback, mCamDeviceImpl.getBackgroundHandler());
        }
        catch (CameraAccessException e)
        {
            throw new CamAccessException(e);
        }
        catch (IllegalArgumentException | IllegalStateException e)
        {
            throw new CamDeviceException(42, e);
        }
        mCamDeviceImpl.registerCamDeviceCaptureCallback(recordSingleCaptureCallback);

        return sequenceId;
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

        // Switching to the stopped state first means the state is stopped even if abortCaptures
        // throws; abortCaptures, unlike stopRepeating, also discards captures already queued.
        mCamDeviceImpl.setRepeatingState(mCamDeviceImpl.getRepeatingStateStopped());
        try
        {
            TraceWrapper.traceBegin("AbortCapture");
            captureSession.abortCaptures();
            TraceWrapper.traceEnd();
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
    public int takePicture(@NonNull CamDeviceRequestOptions requestOptions) throws CamDeviceException, CamAccessException
    {
        CLog.d(TAG, "takePicture requestOptions : %s", requestOptions);

        CameraCaptureSession captureSession = mCamDeviceImpl.getCaptureSession();
        if (captureSession == null)
        {
            throw new CamDeviceException(1);
        }
        // Without picture request builders the call fails with code 31; session mode must be 0 and
        // the session must have a picture callback registered, while thumbnail or depth callbacks
        // are required only when the options ask for them.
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

        // The preview target is the preview surface when preview requests are active, else the
        // preview-callback reader surface when such requests are active and the reader exists,
        // else null so no preview output is added.
        Surface previewSurface = null;
        if (mCamDeviceImpl.getPreviewRequestCount() > 0)
        {
            previewSurface = mCamDeviceImpl.getPreviewSurface();
        }
        else if (mCamDeviceImpl.getPreviewCbRequestCount() > 0 && mCamDeviceImpl.getPreviewImageReader() != null)
        {
            previewSurface = mCamDeviceImpl.getPreviewImageReader().getSurface();
        }
        Pair<CaptureRequest.Builder, Set<String>> builder = null;
        int sequenceId;
        try
        {
            // Sets the request build number key on the picture builders for this camera id before
            // any target is added, so the built request carries it.
            SemCaptureRequest.set(requestBuilderMap, mCamDeviceImpl.getId(), SemCaptureRequest.requestBuildNumber, Long.valueOf(mCamDeviceImpl.getAndIncreaseRequestBuildNumber()));

            builder = requestOptions.addTarget(requestBuilderMap,
                    mCamDeviceImpl.getId(),
                    mCamDeviceImpl.getOutputConfigurationList(),
                    previewSurface,
                    mCamDeviceImpl.getFirstCompPicImageReader(),
                    mCamDeviceImpl.getSecondCompPicImageReader(),
                    mCamDeviceImpl.getFirstUnCompPicImageReader(),
                    mCamDeviceImpl.getSecondUnCompPicImageReader(),
                    mCamDeviceImpl.getThumbnailImageReader(),
                    mCamDeviceImpl.getPictureDepthImageReader());
            // The record surface is added as well, so the still capture also delivers a frame to
            // the recording output.
            builder.first.addTarget(mCamDeviceImpl.getRecordSurface());

            // submitOptions applies the caller's options and returns the values they replaced; the
            // request is built first and the old values written back after, so the one-shot
            // options are in this request but do not stay on the shared builder for later
            // captures.
            Map<CaptureRequest.Key, Object> oldOptions = requestOptions.submitOptions(builder);
            CaptureRequest captureRequest = builder.first.build();
            for (Map.Entry<CaptureRequest.Key, ?> oldOption : oldOptions.entrySet()) {
                CLog.v(TAG, "restore oldOption key : " + oldOption.getKey() + " value : " + oldOption.getValue());
                SemCaptureRequest.set(builder.first, builder.second, oldOption.getKey(), oldOption.getValue());
            }
            // Records the expected picture target count, thumbnail flag and the three callbacks
            // under the built request object as key.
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

            // Each picture uses a new PictureCaptureCallback bound to the session's picture
            // callback, running on the CamDeviceImpl background handler.
            sequenceId = captureSession.capture(captureRequest, mCamDeviceImpl.new PictureCaptureCallback(pictureCallback), mCamDeviceImpl.getBackgroundHandler());
        }
        catch (CameraAccessException e)
        {
            throw new CamAccessException(e);
        }
        catch (IllegalStateException | IllegalArgumentException e)
        {
            throw new CamDeviceException(42, e);
        }
        finally
        {
            // The builder is shared, so every target added above, the record surface included, is
            // removed whether or not the capture succeeded; builder stays null only if addTarget
            // threw, and then nothing is removed.
            if (builder != null) {
                requestOptions.removeTarget(
                        builder.first,
                        previewSurface,
                        mCamDeviceImpl.getFirstCompPicImageReader(),
                        mCamDeviceImpl.getSecondCompPicImageReader(),
                        mCamDeviceImpl.getFirstUnCompPicImageReader(),
                        mCamDeviceImpl.getSecondUnCompPicImageReader(),
                        mCamDeviceImpl.getThumbnailImageReader(),
                        mCamDeviceImpl.getPictureDepthImageReader());

                builder.first.removeTarget(mCamDeviceImpl.getRecordSurface());
            }
        }

        // Capture state 1 is set only after the request was submitted without an exception.
        mCamDeviceImpl.setCaptureState(1);

        return sequenceId;
    }

    @Override
    public String toString()
    {
        return "REPEATING_RECORD";
    }
}
