/*
 * Packs several small callbacks into one Consumer. The integer i picks the action, first and
 * second carry values captured when the consumer is built, and accept supplies the third value.
 * Depending on i, it posts a session onDisconnected callback to a handler, closes and unregisters
 * preview-callback or picture image readers on a CamDeviceImpl, adds a device switching pair to a
 * parameter builder, or forwards partial or total capture results to a preview state callback.
 * Each case casts first, second and arg to fixed types, so a consumer built with one i must only
 * receive that case's types, or accept throws ClassCastException.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Pair;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.NonBlockingImageReader;

import java.util.Objects;
import java.util.function.Consumer;

public final class PrefixMergeFunction implements Consumer {
    /**
     * Selects the case in accept: 0 to 4 pick specific actions, and every other value falls
     * through to the total capture result forwarding.
     */
    public final int i;
    public final Object first;
    public final Object second;

    public PrefixMergeFunction(int i, Object first, Object second) {
        this.i = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.i) {
            case 0: {
                CamDeviceImpl camDevice = (CamDeviceImpl) this.first;
                CameraCaptureSession session = (CameraCaptureSession) this.second;
                CamDevice.SessionStateCallback callback = (CamDevice.SessionStateCallback) arg;
                String tag = camDevice.logTag;
                String message = "post SessionCallback(onDisconnected) fail - post fail";
                // When no send-session handler is available, the callback is not delivered at all
                // and only an error is logged.
                Handler handler = camDevice.handlerManager.getSendSessionCallbackHandler();
                if (null != handler) {
                    Runnable r = new DeviceCallbackRunnable(camDevice, 0, session, callback);
                    // Handler.post returns false when the message cannot be queued, for example
                    // when its looper is quitting, so that failure is logged instead of being
                    // dropped silently.
                    if (!handler.post(r)) {
                        CLog.e(tag, message);
                    }
                } else {
                    message = "post SessionCallback(onDisconnected) fail - postHandler is null";
                    CLog.e(tag, message);
                }

                return;
            }
            case 1: {
                CamDeviceImpl device = (CamDeviceImpl) this.first;
                ImageReaderType readerType = (ImageReaderType) this.second;
                NonBlockingImageReader cameraImage = (NonBlockingImageReader) arg;
                // The reader is dropped from previewCallbackMap before its monitor is taken. It is
                // then closed and its type removed from imageReaderMap while holding that monitor,
                // so any code synchronizing on the same reader waits until both steps are done.
                device.previewCallbackMap.remove(cameraImage);
                synchronized (cameraImage) {
                    String format = "clearPreviewCbImageReader %s";
                    CLog.i(device.logTag, format, readerType);
                    cameraImage.close();
                    device.imageReaderMap.remove(readerType);
                    break;
                }
            }
            case 2: {
                CamDeviceRequestOptions.PictureRequestType t = (CamDeviceRequestOptions.PictureRequestType) this.second;
                CamDeviceImpl device = (CamDeviceImpl) this.first;
                BlockingImageReader cameraImage = (BlockingImageReader) arg;
                String format = "clearPictureImageReader %s";
                CLog.i(device.logTag, format, t);
                // Unlike case 1, the picture reader is closed without taking its monitor, and the
                // map entry is keyed by the request type captured in second.
                cameraImage.close();
                device.pictureImageReaderMap.remove(t);
                break;
            }
            case 3: {
                CamDeviceImpl.CameraDeviceStateCallbacks callbacks =
                        (CamDeviceImpl.CameraDeviceStateCallbacks) this.first;
                SemCameraParameter.Builder builder = (SemCameraParameter.Builder) this.second;
                String switchingId = (String) arg;
                // The pair holds the id passed to accept first and the owning device's cameraId
                // second, stored under the builder's deviceSwitching key.
                builder.put(SemCameraParameter.deviceSwitching, new Pair<String, String>(switchingId, callbacks.outer.cameraId));
                break;
            }
            case 4: {
                CamDevicePrevCaptureCallback camDevicePrevCaptureCallback = (CamDevicePrevCaptureCallback) this.first;
                CaptureResult captureResult = (CaptureResult) this.second;
                CamDevice.PreviewStateCallback previewStateCallback = (CamDevice.PreviewStateCallback) arg;
                CamCapability capability = camDevicePrevCaptureCallback.capability;
                // invoke onPreviewPartialCaptureResult()
                if (!capability.isShutterNotification()) {
                    // just forwarding
                    previewStateCallback.onPreviewPartialCaptureResult(captureResult, capability);
                } else {
                    // if shutterNotification is TRUE, do not invoke
                    if (!Objects.equals(SemCaptureResult.getCaptureResultValue(captureResult, SemCaptureResult.shutterNotification), true)) {
                        // Objects.equals against true lets a result through when the
                        // shutterNotification value is absent (null) or false, so only an explicit
                        // true suppresses it.
                        previewStateCallback.onPreviewPartialCaptureResult(captureResult, capability);
                    }
                }
                break;
            }
            default: {
                CamDevicePrevCaptureCallback camDevicePrevCaptureCallback = (CamDevicePrevCaptureCallback) this.first;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.second;
                CamDevice.PreviewStateCallback previewStateCallback = (CamDevice.PreviewStateCallback) arg;
                CamCapability capability = camDevicePrevCaptureCallback.capability;
                // Total results are forwarded unconditionally, without the shutter-notification
                // filtering applied to partial results in case 4.
                previewStateCallback.onPreviewCaptureResult(totalCaptureResult, capability);
                break;
            }
        }
    }
}
