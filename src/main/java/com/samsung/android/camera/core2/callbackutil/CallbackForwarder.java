/*
 * Turns each callback a camera producer makes into a Runnable queued on a Handler chosen by the
 * caller, which later calls the same method with the same arguments on a wrapped target. Every
 * nested forwarder extends the generic base, which holds the target, the Handler and a token
 * object made per instance, and implements the interface it wraps, so it can be registered
 * anywhere that interface is expected. Callers obtain forwarders through each class's static
 * newInstance, which returns null for a null target instead of building one. Forwarded methods
 * return as soon as the call is queued, and the target runs afterwards on the Handler's Looper
 * thread. Only the WideSelfie and Panorama forwarders tag their posts with the token, so
 * cancelForwardedCallbacksWithToken can drop their pending calls, while every other forwarder
 * posts untagged.
 */
package com.samsung.android.camera.core2.callbackutil;

import com.samsung.android.camera.core2.CamDevice.StateCallback;
import com.samsung.android.camera.core2.callback.AdaptiveLensModeInfoCallback;
import com.samsung.android.camera.core2.callback.AeInfoCallback;
import com.samsung.android.camera.core2.callback.AfInfoCallback;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.BokehInfoCallback;
import com.samsung.android.camera.core2.callback.BrightnessValueCallback;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.DepthInfoCallback;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback;
import com.samsung.android.camera.core2.callback.DynamicShotInfoCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.EventFinderResultCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.FaceAlignmentEventCallback;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.FaceLandmarkEventCallback;
import com.samsung.android.camera.core2.callback.FacialAttributeEventCallback;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.HumanTrackingEventCallback;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import com.samsung.android.camera.core2.callback.LensInfoCallback;
import com.samsung.android.camera.core2.callback.LensSuggestionCallback;
import com.samsung.android.camera.core2.callback.LightConditionCallback;
import com.samsung.android.camera.core2.callback.LiveHdrStateCallback;
import com.samsung.android.camera.core2.callback.MultiViewInfoCallback;
import com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.PreviewSnapShotCallback;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.StillCaptureProgressCallback;
import com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;
import com.samsung.android.camera.core2.callback.ZoomLockStateCallback;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.net.Uri;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.FaceRecognitionFeatureData;
import com.samsung.android.camera.core2.container.HandGestureInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A helper that wraps an implementation of a Callback interface so that all of its
 * methods are posted to a {@link Handler}.
 *
 * @param <Callback_T> the callback interface
 */
public class CallbackForwarder<Callback_T> {
    /**
     * Identity object used as the token on posts that must be cancellable. Each forwarder creates
     * its own Object, so removeCallbacksAndMessages on it matches only this instance's tagged
     * posts, even when several forwarders share one Handler. Only WideSelfieEventCallbackForwarder
     * and PanoramaCallbackForwarder pass it to postDelayed; posts made with plain post carry no
     * token and are never matched by it.
     */
    protected final Object mForwardToken = new Object();
    /**
     * The target callback interface.
     */
    protected final Callback_T mTarget;
    /**
     * Queue on whose Looper thread every forwarded call runs, in first-in first-out order, so the
     * target sees events in the order the forwarder received them. If that Looper has quit, post
     * returns false and the call is not delivered; no forwarder here checks that result.
     */
    protected final Handler mHandler;

    /**
     * Both references go to ConditionChecker.checkNotNull before being stored. Subclasses reach
     * this only through their private constructors, and their newInstance methods already return
     * null for a null target, so in practice the handler is the argument that can still arrive
     * null here.
     */
    protected CallbackForwarder(Callback_T target, Handler handler) {
        ConditionChecker.checkNotNull(target, "target");
        ConditionChecker.checkNotNull(handler, "handler");
        // Both fields are final, so a forwarder delivers to the same target through the same
        // handler for its whole life; to change either one, build a new forwarder.
        mTarget = target;
        mHandler = handler;
    }

    /**
     * Cancels the forwarded callbacks that were posted with the forward token.
     */
    public void cancelForwardedCallbacksWithToken() {
        // Because the token is never null, this removes only pending messages whose obj is this
        // instance's token, that is, runnables queued by postDelayed in the token-using
        // subclasses. A runnable that is already running or has finished is unaffected. On
        // forwarders that use plain post, this call finds nothing to remove.
        mHandler.removeCallbacksAndMessages(mForwardToken);
    }

    /**
     * Forwards all seven STPictureCallback methods through plain post, so the target gets errors,
     * shutter, picture data and completion in the order the producer reported them. None of these
     * posts carries mForwardToken, so cancelForwardedCallbacksWithToken leaves them queued.
     */
    public static class STPictureCallbackForwarder extends CallbackForwarder<STPictureCallback>
            implements STPictureCallback {
        /**
         * Private, so code outside this class has to go through newInstance; the argument checks
         * are done by the base constructor.
         */
        private STPictureCallbackForwarder(STPictureCallback target, Handler handler) {
            super(target, handler);
        }

        /**
         * A null target yields null instead of a forwarder, so a caller can wrap an optional
         * listener in one call but must test the result before registering it. A non-null target
         * paired with a null handler still goes on to the base constructor's check.
         */
        public static STPictureCallbackForwarder newInstance(STPictureCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new STPictureCallbackForwarder(target, handler);
            }
        }

        /**
         * errorCode is an int, so its value is copied into the lambda at forward time, while
         * camDevice is captured as a reference. The target runs later on the handler thread, so an
         * exception it throws surfaces there and never reaches the caller of this method.
         */
        @Override
        public void onError(int errorCode, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onError(errorCode, camDevice));
        }

        @Override
        public void onPictureSequenceCompleted(int value, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPictureSequenceCompleted(value, camDevice));
        }

        /**
         * pictureData is not copied: the lambda holds the same ByteBuffer, so the target reads its
         * contents, position and limit as they are when the runnable runs. Any change the producer
         * makes before then is visible to the target.
         */
        @Override
        public void onPictureTaken(ByteBuffer pictureData, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPictureTaken(pictureData, pictureDataInfo, camDevice));
        }

        /**
         * result is a boxed Integer passed on without unboxing, so a null value reaches the target
         * instead of failing here. uri and file are passed on exactly as the producer supplied
         * them.
         */
        @Override
        public void onPictureTakeCompleted(Uri uri, File file, Integer result, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPictureTakeCompleted(uri, file, result, camDevice));
        }

        @Override
        public void onPictureTakeCanceled(CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPictureTakeCanceled(camDevice));
        }

        /**
         * All seven methods share one handler queue, so a shutter event forwarded before the
         * picture data is also delivered before it.
         */
        @Override
        public void onShutter(Long timestampNs, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onShutter(timestampNs, camDevice));
        }

        /**
         * The buffer-sharing rule from onPictureTaken applies to pictureData here as well, and
         * pictureDataInfo is passed by reference too.
         */
        @Override
        public void onUnProcessedPictureTaken(ByteBuffer pictureData, PictureDataInfo pictureDataInfo,
                                              CamDevice camDevice) {
            mHandler.post(() -> mTarget.onUnProcessedPictureTaken(pictureData, pictureDataInfo, camDevice));
        }
    }

    /**
     * Wraps the single ZoomLockStateCallback method. The boxed timestamp and state go to the
     * target unchanged, null included, and the untagged post is not removed by
     * cancelForwardedCallbacksWithToken.
     */
    public static class ZoomLockStateCallbackForwarder extends CallbackForwarder<ZoomLockStateCallback>
            implements ZoomLockStateCallback {
        private ZoomLockStateCallbackForwarder(ZoomLockStateCallback target, Handler handler) {
            super(target, handler);
        }

        public static ZoomLockStateCallbackForwarder newInstance(ZoomLockStateCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new ZoomLockStateCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onZoomLockStateChanged(Long timestampNs, Integer state, CamDevice session) {
            mHandler.post(() -> mTarget.onZoomLockStateChanged(timestampNs, state, session));
        }
    }

    /**
     * Unlike most forwarders in this class, all ten of its methods post through postDelayed with
     * mForwardToken and a zero delay. That queues each call just as post would, but tags it, so
     * one cancelForwardedCallbacksWithToken call can discard every call of this instance that is
     * still pending. Calls forwarded after cancelling are queued as normal, so cancelling does not
     * stop later delivery.
     */
    public static class WideSelfieEventCallbackForwarder
            extends CallbackForwarder<MakerInterface.WideSelfieEventCallback>
            implements MakerInterface.WideSelfieEventCallback {
        private WideSelfieEventCallbackForwarder(MakerInterface.WideSelfieEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static WideSelfieEventCallbackForwarder newInstance(MakerInterface.WideSelfieEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new WideSelfieEventCallbackForwarder(target, handler);
            }
        }

        /**
         * A delay of 0 makes the runnable due at once, so its place in the queue matches what post
         * would give. The token argument is what lets cancellation find it while it waits to run.
         */
        @Override
        public void onCaptureResult(File file, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onCaptureResult(file, session), mForwardToken, 0);
        }

        @Override
        public void onCaptured(CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onCaptured(session), mForwardToken, 0);
        }

        @Override
        public void onCapturedMaxFrames(CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onCapturedMaxFrames(session), mForwardToken, 0);
        }

        /**
         * data is a primitive int copied at forward time, and successive direction changes reach
         * the target in posting order.
         */
        @Override
        public void onDirectionChanged(int data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onDirectionChanged(data, session), mForwardToken, 0);
        }

        /**
         * A pending error is tagged like the data calls, so cancelling the token discards queued
         * error reports as well. An error that is already being delivered is not interrupted.
         */
        @Override
        public void onError(int code, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onError(code, session), mForwardToken, 0);
        }

        /**
         * data is captured by reference, so each queued call keeps its array reachable until it
         * runs or is cancelled, and the target sees the array's contents at run time, not a
         * snapshot taken at forward time.
         */
        @Override
        public void onLivePreviewData(byte[] data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onLivePreviewData(data, session), mForwardToken, 0);
        }

        @Override
        public void onMoveSlowly(CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onMoveSlowly(session), mForwardToken, 0);
        }

        /**
         * Each progress value is a separate tagged runnable. Nothing merges them, so five progress
         * reports forwarded quickly become five queued calls, and all five are removed together if
         * cancelled before running.
         */
        @Override
        public void onProgressStitching(int data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onProgressStitching(data, session), mForwardToken, 0);
        }

        /**
         * This interface passes the rectangle as a byte array, whereas
         * PanoramaCallbackForwarder.onRectChanged takes width and height ints; each forwarder
         * copies its own interface's signature exactly.
         */
        @Override
        public void onRectChanged(byte[] data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onRectChanged(data, session), mForwardToken, 0);
        }

        @Override
        public void onUIImageData(byte[] data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onUIImageData(data, session), mForwardToken, 0);
        }
    }

    /**
     * Forwards the one TouchAeStateCallback method untagged. Posting never runs the target inline,
     * so even a call made on the handler's own thread waits behind the messages already queued
     * there.
     */
    public static class TouchAeStateCallbackForwarder extends CallbackForwarder<TouchAeStateCallback>
            implements TouchAeStateCallback {
        private TouchAeStateCallbackForwarder(TouchAeStateCallback target, Handler handler) {
            super(target, handler);
        }

        public static TouchAeStateCallbackForwarder newInstance(TouchAeStateCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new TouchAeStateCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onTouchAeStateChanged(Long timestampNs, Integer state, CamDevice session) {
            mHandler.post(() -> mTarget.onTouchAeStateChanged(timestampNs, state, session));
        }
    }

    /**
     * Forwards both thumbnail methods through one queue, so if the producer reports
     * onDraftThumbnailTaken before onThumbnailTaken, the target sees them in that order. The
     * ByteBuffer and DataInfo objects are passed by reference, not copied.
     */
    public static class ThumbnailCallbackForwarder extends CallbackForwarder<ThumbnailCallback>
            implements ThumbnailCallback {
        private ThumbnailCallbackForwarder(ThumbnailCallback target, Handler handler) {
            super(target, handler);
        }

        public static ThumbnailCallbackForwarder newInstance(ThumbnailCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new ThumbnailCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onDraftThumbnailTaken(ByteBuffer thumbnailData, ThumbnailCallback.DataInfo dataInfo,
                                          CamDevice camDevice) {
            mHandler.post(() -> mTarget.onDraftThumbnailTaken(thumbnailData, dataInfo, camDevice));
        }

        @Override
        public void onThumbnailTaken(ByteBuffer thumbnailData, ThumbnailCallback.DataInfo dataInfo,
                                     CamDevice camDevice) {
            mHandler.post(() -> mTarget.onThumbnailTaken(thumbnailData, dataInfo, camDevice));
        }
    }

    /**
     * Each progress update becomes its own post. Nothing combines them, so a burst of updates
     * produces as many queued runnables, each delivered with its own timestampNs and progress.
     */
    public static class StillCaptureProgressCallbackForwarder
            extends CallbackForwarder<StillCaptureProgressCallback>
            implements StillCaptureProgressCallback {
        private StillCaptureProgressCallbackForwarder(StillCaptureProgressCallback target, Handler handler) {
            super(target, handler);
        }

        public static StillCaptureProgressCallbackForwarder newInstance(StillCaptureProgressCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new StillCaptureProgressCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onStillCaptureProgressChanged(Long timestampNs, Integer progress, CamDevice session) {
            mHandler.post(() -> mTarget.onStillCaptureProgressChanged(timestampNs, progress, session));
        }
    }

    /**
     * Wraps the StarEffectEventCallback nested in MakerInterface. Its one method takes an int
     * state, copied by value when the lambda is created.
     */
    public static class StarEffectEventCallbackForwarder
            extends CallbackForwarder<MakerInterface.StarEffectEventCallback>
            implements MakerInterface.StarEffectEventCallback {
        private StarEffectEventCallbackForwarder(MakerInterface.StarEffectEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static StarEffectEventCallbackForwarder newInstance(MakerInterface.StarEffectEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new StarEffectEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onLightDetected(int state, CamDevice session) {
            mHandler.post(() -> mTarget.onLightDetected(state, session));
        }
    }

    /**
     * Forwards onError and onSingleBokehInfoChanged untagged, in the order the producer calls
     * them.
     */
    public static class SingleBokehEventCallbackForwarder
            extends CallbackForwarder<SingleBokehEventCallback>
            implements SingleBokehEventCallback {
        private SingleBokehEventCallbackForwarder(SingleBokehEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static SingleBokehEventCallbackForwarder newInstance(SingleBokehEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SingleBokehEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        /**
         * previewRects is captured as the same array of mutable Rect objects. The forwarder
         * neither copies nor checks it, so a null or empty array reaches the target as given.
         */
        @Override
        public void onSingleBokehInfoChanged(int event, Rect[] previewRects, CamDevice session) {
            mHandler.post(() -> mTarget.onSingleBokehInfoChanged(event, previewRects, session));
        }
    }

    /**
     * Forwards the one scene info method. timestamp is boxed and passed as is, id is a primitive
     * copied at forward time, and the long[] data is shared with the producer rather than copied.
     */
    public static class SceneDetectionInfoCallbackForwarder
            extends CallbackForwarder<SceneDetectionInfoCallback>
            implements SceneDetectionInfoCallback {
        private SceneDetectionInfoCallbackForwarder(SceneDetectionInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static SceneDetectionInfoCallbackForwarder newInstance(SceneDetectionInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SceneDetectionInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onSceneDetectionInfo(Long timestamp, int id, long[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onSceneDetectionInfo(timestamp, id, data, session));
        }
    }

    /**
     * Same shape as SceneDetectionInfoCallbackForwarder but without a timestamp: id is copied and
     * the data array is shared.
     */
    public static class SceneDetectionEventCallbackForwarder
            extends CallbackForwarder<SceneDetectionEventCallback>
            implements SceneDetectionEventCallback {
        private SceneDetectionEventCallbackForwarder(SceneDetectionEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static SceneDetectionEventCallbackForwarder newInstance(SceneDetectionEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SceneDetectionEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onSceneDetectionEvent(int id, long[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onSceneDetectionEvent(id, data, session));
        }
    }

    /**
     * Passes the Face[] array reference straight to the target on the handler thread; the array
     * and its Face objects are not copied.
     */
    public static class SwFaceDetectionEventCallbackForwarder
            extends CallbackForwarder<SwFaceDetectionEventCallback>
            implements SwFaceDetectionEventCallback {
        private SwFaceDetectionEventCallbackForwarder(SwFaceDetectionEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static SwFaceDetectionEventCallbackForwarder newInstance(SwFaceDetectionEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SwFaceDetectionEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onSwFaceDetection(Face[] faces, CamDevice session) {
            mHandler.post(() -> mTarget.onSwFaceDetection(faces, session));
        }
    }

    /**
     * Forwards onSuperSlowMotionInfoChanged untagged. The info object travels by reference, so its
     * state at run time is what the target reads.
     */
    public static class SuperSlowMotionInfoCallbackForwarder
            extends CallbackForwarder<SuperSlowMotionInfoCallback>
            implements SuperSlowMotionInfoCallback {
        private SuperSlowMotionInfoCallbackForwarder(SuperSlowMotionInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static SuperSlowMotionInfoCallbackForwarder newInstance(SuperSlowMotionInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SuperSlowMotionInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onSuperSlowMotionInfoChanged(Long timestampNs, SuperSlowMotionInfoCallback.SuperSlowMotionInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onSuperSlowMotionInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * Wraps MakerInterface.StateCallback, not CamDevice.StateCallback, which
     * CamDeviceStateCallbackForwarder handles. Its four methods each take a MakerInterface and a
     * CamDevice and are posted untagged in call order.
     */
    public static class StateCallbackForwarder extends CallbackForwarder<MakerInterface.StateCallback>
            implements MakerInterface.StateCallback {
        private StateCallbackForwarder(MakerInterface.StateCallback target, Handler handler) {
            super(target, handler);
        }

        public static StateCallbackForwarder newInstance(MakerInterface.StateCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new StateCallbackForwarder(target, handler);
            }
        }

        /**
         * The forwarder keeps no state, so a connect-failed event followed by a connected event on
         * the same handler reaches the target in that order, and neither is suppressed.
         */
        @Override
        public void onCamDeviceConnectFailed(MakerInterface camDevice, CamDevice session) {
            mHandler.post(() -> mTarget.onCamDeviceConnectFailed(camDevice, session));
        }

        @Override
        public void onCamDeviceConnected(MakerInterface camDevice, CamDevice session) {
            mHandler.post(() -> mTarget.onCamDeviceConnected(camDevice, session));
        }

        @Override
        public void onCamDeviceDisconnected(MakerInterface camDevice, CamDevice session) {
            mHandler.post(() -> mTarget.onCamDeviceDisconnected(camDevice, session));
        }

        @Override
        public void onCamDeviceReady(MakerInterface camDevice, CamDevice session) {
            mHandler.post(() -> mTarget.onCamDeviceReady(camDevice, session));
        }
    }

    /**
     * Forwards the single smart scan result. The boolean is copied at forward time, while the
     * float[] is shared by reference, so the target sees its values as they are when the runnable
     * runs.
     */
    public static class SmartScanEventCallbackForwarder
            extends CallbackForwarder<SmartScanEventCallback>
            implements SmartScanEventCallback {
        private SmartScanEventCallbackForwarder(SmartScanEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static SmartScanEventCallbackForwarder newInstance(SmartScanEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SmartScanEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onSmartScanResult(boolean result, float[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onSmartScanResult(result, data, session));
        }
    }

    /**
     * Forwards the SlowMotionEvent[] result untagged, passing the array reference through
     * unchanged.
     */
    public static class SlowMotionEventDetectionEventCallbackForwarder
            extends CallbackForwarder<SlowMotionEventDetectionEventCallback>
            implements SlowMotionEventDetectionEventCallback {
        private SlowMotionEventDetectionEventCallbackForwarder(SlowMotionEventDetectionEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static SlowMotionEventDetectionEventCallbackForwarder newInstance(SlowMotionEventDetectionEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SlowMotionEventDetectionEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onEventDetectionResult(SlowMotionEvent[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onEventDetectionResult(data, session));
        }
    }

    /**
     * Forwards sensitivity changes. The boxed timestampNs and sensitivity reach the target exactly
     * as given, null included.
     */
    public static class SensorSensitivityCallbackForwarder
            extends CallbackForwarder<SensorSensitivityCallback>
            implements SensorSensitivityCallback {
        private SensorSensitivityCallbackForwarder(SensorSensitivityCallback target, Handler handler) {
            super(target, handler);
        }

        public static SensorSensitivityCallbackForwarder newInstance(SensorSensitivityCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new SensorSensitivityCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onSensorSensitivityChanged(Long timestampNs, Integer sensitivity, CamDevice session) {
            mHandler.post(() -> mTarget.onSensorSensitivityChanged(timestampNs, sensitivity, session));
        }
    }

    /**
     * Three methods keyed by requestId. The int is copied at forward time, so the target receives
     * the id as reported, and the applied, error and removed events for one id keep the order in
     * which the producer sent them.
     */
    public static class RecordStateCallbackForwarder extends CallbackForwarder<RecordStateCallback>
            implements RecordStateCallback {
        private RecordStateCallbackForwarder(RecordStateCallback target, Handler handler) {
            super(target, handler);
        }

        public static RecordStateCallbackForwarder newInstance(RecordStateCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new RecordStateCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onRecordRequestApplied(int requestId, CamDevice session) {
            mHandler.post(() -> mTarget.onRecordRequestApplied(requestId, session));
        }

        @Override
        public void onRecordRequestError(int requestId, CamDevice session) {
            mHandler.post(() -> mTarget.onRecordRequestError(requestId, session));
        }

        @Override
        public void onRecordRequestRemoved(int requestId, CamDevice session) {
            mHandler.post(() -> mTarget.onRecordRequestRemoved(requestId, session));
        }
    }

    /**
     * Forwards the one RawPictureCallback method. As with the other picture forwarders, the
     * ByteBuffer is shared, not duplicated.
     */
    public static class RawPictureCallbackForwarder extends CallbackForwarder<RawPictureCallback>
            implements RawPictureCallback {
        private RawPictureCallbackForwarder(RawPictureCallback target, Handler handler) {
            super(target, handler);
        }

        public static RawPictureCallbackForwarder newInstance(RawPictureCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new RawPictureCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onPictureTaken(ByteBuffer pictureData, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPictureTaken(pictureData, pictureDataInfo, camDevice));
        }
    }

    /**
     * onError and onQRCodeDetected share the handler queue. The qrcode String cannot change after
     * forwarding, but the geometryValue int[] is shared by reference.
     */
    public static class QRCodeDetectionEventCallbackForwarder
            extends CallbackForwarder<QRCodeDetectionEventCallback>
            implements QRCodeDetectionEventCallback {
        private QRCodeDetectionEventCallbackForwarder(QRCodeDetectionEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static QRCodeDetectionEventCallbackForwarder newInstance(QRCodeDetectionEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new QRCodeDetectionEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        @Override
        public void onQRCodeDetected(String qrcode, int[] geometryValue, CamDevice session) {
            mHandler.post(() -> mTarget.onQRCodeDetected(qrcode, geometryValue, session));
        }
    }

    /**
     * Forwards the applied, error and removed notifications for preview requests, each carrying an
     * int requestId copied into its lambda.
     */
    public static class PreviewStateCallbackForwarder extends CallbackForwarder<PreviewStateCallback>
            implements PreviewStateCallback {
        private PreviewStateCallbackForwarder(PreviewStateCallback target, Handler handler) {
            super(target, handler);
        }

        public static PreviewStateCallbackForwarder newInstance(PreviewStateCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new PreviewStateCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onPreviewRequestApplied(int requestId, CamDevice session) {
            mHandler.post(() -> mTarget.onPreviewRequestApplied(requestId, session));
        }

        @Override
        public void onPreviewRequestError(int requestId, CamDevice session) {
            mHandler.post(() -> mTarget.onPreviewRequestError(requestId, session));
        }

        @Override
        public void onPreviewRequestRemoved(int requestId, CamDevice session) {
            mHandler.post(() -> mTarget.onPreviewRequestRemoved(requestId, session));
        }
    }

    /**
     * onError here takes only the session, unlike the int-coded onError of most other forwarders;
     * each override follows PreviewSnapShotCallback's own signature.
     */
    public static class PreviewSnapShotCallbackForwarder
            extends CallbackForwarder<PreviewSnapShotCallback>
            implements PreviewSnapShotCallback {
        private PreviewSnapShotCallbackForwarder(PreviewSnapShotCallback target, Handler handler) {
            super(target, handler);
        }

        public static PreviewSnapShotCallbackForwarder newInstance(PreviewSnapShotCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new PreviewSnapShotCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onError(CamDevice session) {
            mHandler.post(() -> mTarget.onError(session));
        }

        /**
         * pictureData and size are passed by reference; Size cannot change after construction, the
         * ByteBuffer can.
         */
        @Override
        public void onPreviewSnapShotTaken(ByteBuffer pictureData, Size size, CamDevice session) {
            mHandler.post(() -> mTarget.onPreviewSnapShotTaken(pictureData, size, session));
        }
    }

    /**
     * Each preview frame becomes one queued runnable that holds its ByteBuffer. If the handler
     * thread falls behind, frames pile up in the queue, because nothing here drops or merges them.
     */
    public static class PreviewCallbackForwarder extends CallbackForwarder<PreviewCallback>
            implements PreviewCallback {
        private PreviewCallbackForwarder(PreviewCallback target, Handler handler) {
            super(target, handler);
        }

        public static PreviewCallbackForwarder newInstance(PreviewCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new PreviewCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onPreviewFrame(ByteBuffer previewData, PreviewCallback.DataInfo dataInfo,
                                   CamDevice session) {
            mHandler.post(() -> mTarget.onPreviewFrame(previewData, dataInfo, session));
        }
    }

    /**
     * The class name leaves out Status, but it wraps PostProcessorStatusCallback. Both methods
     * take only the session and are posted untagged.
     */
    public static class PostProcessorCallbackForwarder
            extends CallbackForwarder<PostProcessorStatusCallback>
            implements PostProcessorStatusCallback {
        private PostProcessorCallbackForwarder(PostProcessorStatusCallback target, Handler handler) {
            super(target, handler);
        }

        public static PostProcessorCallbackForwarder newInstance(PostProcessorStatusCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new PostProcessorCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onPostProcessorActive(CamDevice session) {
            mHandler.post(() -> mTarget.onPostProcessorActive(session));
        }

        @Override
        public void onPostProcessorReady(CamDevice session) {
            mHandler.post(() -> mTarget.onPostProcessorReady(session));
        }
    }

    /**
     * Forwards all ten PictureCallback methods with plain post, so progress, shutter, frame
     * collection and picture data reach the target in the order reported.
     * cancelForwardedCallbacksWithToken has no effect on them.
     */
    public static class PictureCallbackForwarder extends CallbackForwarder<PictureCallback>
            implements PictureCallback {
        private PictureCallbackForwarder(PictureCallback target, Handler handler) {
            super(target, handler);
        }

        public static PictureCallbackForwarder newInstance(PictureCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new PictureCallbackForwarder(target, handler);
            }
        }

        /**
         * uri and nextFrameFile are passed through by reference, null included.
         */
        @Override
        public void onDraftPostProcessingPictureTaken(Uri uri, File nextFrameFile, CamDevice session) {
            mHandler.post(() -> mTarget.onDraftPostProcessingPictureTaken(uri, nextFrameFile, session));
        }

        @Override
        public void onError(int errorCode, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onError(errorCode, camDevice));
        }

        @Override
        public void onPictureTaken(ByteBuffer pictureData, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPictureTaken(pictureData, pictureDataInfo, camDevice));
        }

        /**
         * The completed and stopped notifications take only the device. Whichever the producer
         * forwards first is delivered first.
         */
        @Override
        public void onPostProcessingFrameCollectionCompleted(CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPostProcessingFrameCollectionCompleted(camDevice));
        }

        @Override
        public void onPostProcessingFrameCollectionStopped(CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPostProcessingFrameCollectionStopped(camDevice));
        }

        @Override
        public void onPostProcessingPictureTaken(File file, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onPostProcessingPictureTaken(file, camDevice));
        }

        /**
         * frameCount is copied at forward time, so a count forwarded as 3 still reaches the target
         * as 3, however far the producer has counted since.
         */
        @Override
        public void onProcessingFrameCollected(int frameCount, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onProcessingFrameCollected(frameCount, camDevice));
        }

        /**
         * The processing-stage buffer follows the same sharing rule as onPictureTaken: the target
         * sees its contents at run time.
         */
        @Override
        public void onProcessingPictureTaken(ByteBuffer pictureData, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onProcessingPictureTaken(pictureData, pictureDataInfo, camDevice));
        }

        @Override
        public void onProgress(int progress, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onProgress(progress, camDevice));
        }

        @Override
        public void onShutter(Long timestampNs, CamDevice camDevice) {
            mHandler.post(() -> mTarget.onShutter(timestampNs, camDevice));
        }
    }

    /**
     * Like WideSelfieEventCallbackForwarder, all ten methods use postDelayed with mForwardToken
     * and a zero delay. Every pending call, errors included, can therefore be removed by one
     * cancelForwardedCallbacksWithToken call, while calls already delivered or running are
     * untouched.
     */
    public static class PanoramaCallbackForwarder extends CallbackForwarder<PanoramaEventCallback>
            implements PanoramaEventCallback {
        private PanoramaCallbackForwarder(PanoramaEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static PanoramaCallbackForwarder newInstance(PanoramaEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new PanoramaCallbackForwarder(target, handler);
            }
        }

        /**
         * The Uri reference is captured as given; removing this runnable through the token means
         * the target never receives it.
         */
        @Override
        public void onCaptureResult(Uri uri, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onCaptureResult(uri, session), mForwardToken, 0);
        }

        @Override
        public void onCaptured(CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onCaptured(session), mForwardToken, 0);
        }

        @Override
        public void onCapturedMaxFrames(CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onCapturedMaxFrames(session), mForwardToken, 0);
        }

        @Override
        public void onDirectionChanged(int data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onDirectionChanged(data, session), mForwardToken, 0);
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onError(code, session), mForwardToken, 0);
        }

        @Override
        public void onLivePreviewData(byte[] data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onLivePreviewData(data, session), mForwardToken, 0);
        }

        @Override
        public void onMoveSlowly(CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onMoveSlowly(session), mForwardToken, 0);
        }

        /**
         * progress is a copied int, and every progress report is its own tagged runnable in the
         * queue.
         */
        @Override
        public void onProgressStitching(int progress, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onProgressStitching(progress, session), mForwardToken, 0);
        }

        /**
         * Width and height arrive here as two ints copied at forward time, unlike the byte-array
         * form used by WideSelfieEventCallbackForwarder.
         */
        @Override
        public void onRectChanged(int width, int height, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onRectChanged(width, height, session), mForwardToken, 0);
        }

        /**
         * The byte array is shared, not copied; a cancelled call releases its reference without
         * the target ever seeing it.
         */
        @Override
        public void onUIImageData(byte[] data, CamDevice session) {
            mHandler.postDelayed(() -> mTarget.onUIImageData(data, session), mForwardToken, 0);
        }
    }

    /**
     * Forwards palm detections. The Rect is mutable and shared, so the target reads its
     * coordinates as they are when the runnable runs.
     */
    public static class PalmDetectionEventCallbackForwarder
            extends CallbackForwarder<PalmDetectionEventCallback>
            implements PalmDetectionEventCallback {
        private PalmDetectionEventCallbackForwarder(PalmDetectionEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static PalmDetectionEventCallbackForwarder newInstance(PalmDetectionEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new PalmDetectionEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onPalmDetection(Long timestampNs, Rect palmPosition, CamDevice session) {
            mHandler.post(() -> mTarget.onPalmDetection(timestampNs, palmPosition, session));
        }
    }

    /**
     * Wraps MakerInterface.OutFocusEventCallback. All five methods are posted untagged, so
     * cancelling the token leaves them queued.
     */
    public static class OutFocusEventCallbackForwarder
            extends CallbackForwarder<MakerInterface.OutFocusEventCallback>
            implements MakerInterface.OutFocusEventCallback {
        private OutFocusEventCallbackForwarder(MakerInterface.OutFocusEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static OutFocusEventCallbackForwarder newInstance(MakerInterface.OutFocusEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new OutFocusEventCallbackForwarder(target, handler);
            }
        }

        /**
         * current and total are both copied as ints. The forwarder does not check that current
         * stays within total; whatever pair the producer sends, such as 2 and 5, reaches the
         * target unchanged.
         */
        @Override
        public void onCaptureProgress(int current, int total, CamDevice session) {
            mHandler.post(() -> mTarget.onCaptureProgress(current, total, session));
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        /**
         * file is passed by reference along with the copied current index.
         */
        @Override
        public void onOutFocusCaptureResult(File file, int current, CamDevice session) {
            mHandler.post(() -> mTarget.onOutFocusCaptureResult(file, current, session));
        }

        @Override
        public void onProgress(int progress, CamDevice session) {
            mHandler.post(() -> mTarget.onProgress(progress, session));
        }

        @Override
        public void onShutter(Long timestampNs, CamDevice session) {
            mHandler.post(() -> mTarget.onShutter(timestampNs, session));
        }
    }

    /**
     * Forwards object tracking info. The ObjectTrackingInfo instance is handed over by reference,
     * together with the boxed timestamp.
     */
    public static class ObjectTrackingInfoCallbackForwarder
            extends CallbackForwarder<ObjectTrackingInfoCallback>
            implements ObjectTrackingInfoCallback {
        private ObjectTrackingInfoCallbackForwarder(ObjectTrackingInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static ObjectTrackingInfoCallbackForwarder newInstance(ObjectTrackingInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new ObjectTrackingInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onObjectTrackingInfoChanged(Long timestampNs, ObjectTrackingInfoCallback.ObjectTrackingInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onObjectTrackingInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * Forwards onMultiViewInfoChanged untagged; the info object is not copied.
     */
    public static class MultiViewInfoCallbackForwarder
            extends CallbackForwarder<MultiViewInfoCallback>
            implements MultiViewInfoCallback {
        private MultiViewInfoCallbackForwarder(MultiViewInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static MultiViewInfoCallbackForwarder newInstance(MultiViewInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new MultiViewInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onMultiViewInfoChanged(Long timestampNs, MultiViewInfoCallback.MultiViewInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onMultiViewInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * Forwards each change of the live HDR state. The boxed state may be null and is not unboxed
     * here.
     */
    public static class LiveHdrStateCallbackForwarder extends CallbackForwarder<LiveHdrStateCallback>
            implements LiveHdrStateCallback {
        private LiveHdrStateCallbackForwarder(LiveHdrStateCallback target, Handler handler) {
            super(target, handler);
        }

        public static LiveHdrStateCallbackForwarder newInstance(LiveHdrStateCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new LiveHdrStateCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onLiveHdrStateChanged(Long timestampNs, Integer state, CamDevice session) {
            mHandler.post(() -> mTarget.onLiveHdrStateChanged(timestampNs, state, session));
        }
    }

    /**
     * Forwards light condition changes in posting order, with the boxed values untouched.
     */
    public static class LightConditionCallbackForwarder
            extends CallbackForwarder<LightConditionCallback>
            implements LightConditionCallback {
        private LightConditionCallbackForwarder(LightConditionCallback target, Handler handler) {
            super(target, handler);
        }

        public static LightConditionCallbackForwarder newInstance(LightConditionCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new LightConditionCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onLightConditionChanged(Long timestampNs, Integer condition, CamDevice session) {
            mHandler.post(() -> mTarget.onLightConditionChanged(timestampNs, condition, session));
        }
    }

    /**
     * The only method here carries no timestamp, just a boxed suggestion and the session.
     */
    public static class LensSuggestionCallbackForwarder
            extends CallbackForwarder<LensSuggestionCallback>
            implements LensSuggestionCallback {
        private LensSuggestionCallbackForwarder(LensSuggestionCallback target, Handler handler) {
            super(target, handler);
        }

        public static LensSuggestionCallbackForwarder newInstance(LensSuggestionCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new LensSuggestionCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onLensSuggestionChanged(Integer suggestion, CamDevice session) {
            mHandler.post(() -> mTarget.onLensSuggestionChanged(suggestion, session));
        }
    }

    /**
     * Forwards lens info updates. LensInfo is passed by reference.
     */
    public static class LensInfoCallbackForwarder extends CallbackForwarder<LensInfoCallback>
            implements LensInfoCallback {
        private LensInfoCallbackForwarder(LensInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static LensInfoCallbackForwarder newInstance(LensInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new LensInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onLensInfoChanged(Long timestampNs, LensInfoCallback.LensInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onLensInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * result is a boxed Boolean, so a null value reaches the target instead of failing with an
     * unboxing error here.
     */
    public static class LensDirtyDetectCallbackForwarder
            extends CallbackForwarder<LensDirtyDetectCallback>
            implements LensDirtyDetectCallback {
        private LensDirtyDetectCallbackForwarder(LensDirtyDetectCallback target, Handler handler) {
            super(target, handler);
        }

        public static LensDirtyDetectCallbackForwarder newInstance(LensDirtyDetectCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new LensDirtyDetectCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onLensDirtyDetectChanged(Long timestampNs, Boolean result, CamDevice session) {
            mHandler.post(() -> mTarget.onLensDirtyDetectChanged(timestampNs, result, session));
        }
    }

    /**
     * Wraps MakerInterface.IntelligentGuideEventCallback. Its int data is copied into the lambda
     * at forward time.
     */
    public static class IntelligentGuideEventCallbackForwarder
            extends CallbackForwarder<MakerInterface.IntelligentGuideEventCallback>
            implements MakerInterface.IntelligentGuideEventCallback {
        private IntelligentGuideEventCallbackForwarder(MakerInterface.IntelligentGuideEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static IntelligentGuideEventCallbackForwarder newInstance(MakerInterface.IntelligentGuideEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new IntelligentGuideEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onIntelligentEvent(int data, CamDevice session) {
            mHandler.post(() -> mTarget.onIntelligentEvent(data, session));
        }
    }

    /**
     * Forwards onError and onGestureDetected for MakerInterface.HandGestureEventCallback. It has
     * the same shape as GestureAttributeEventCallbackForwarder but a different interface, so the
     * two are not interchangeable.
     */
    public static class HandGestureEventCallbackForwarder
            extends CallbackForwarder<MakerInterface.HandGestureEventCallback>
            implements MakerInterface.HandGestureEventCallback {
        private HandGestureEventCallbackForwarder(MakerInterface.HandGestureEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static HandGestureEventCallbackForwarder newInstance(MakerInterface.HandGestureEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new HandGestureEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        @Override
        public void onGestureDetected(byte[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onGestureDetected(data, session));
        }
    }

    /**
     * detectedCount is a boxed Integer and gestures is the producer's own List, so adding to or
     * clearing it before the runnable runs changes what the target receives.
     */
    public static class HandGestureDetectionInfoCallbackForwarder
            extends CallbackForwarder<HandGestureDetectionInfoCallback>
            implements HandGestureDetectionInfoCallback {
        private HandGestureDetectionInfoCallbackForwarder(HandGestureDetectionInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static HandGestureDetectionInfoCallbackForwarder newInstance(HandGestureDetectionInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new HandGestureDetectionInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onHandGestureDetected(Integer detectedCount, List<HandGestureInfo> gestures, CamDevice session) {
            mHandler.post(() -> mTarget.onHandGestureDetected(detectedCount, gestures, session));
        }
    }

    /**
     * Same two-method shape as HandGestureEventCallbackForwarder, but for
     * MakerInterface.GestureAttributeEventCallback. The byte[] data is shared by reference.
     */
    public static class GestureAttributeEventCallbackForwarder
            extends CallbackForwarder<MakerInterface.GestureAttributeEventCallback>
            implements MakerInterface.GestureAttributeEventCallback {
        private GestureAttributeEventCallbackForwarder(MakerInterface.GestureAttributeEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static GestureAttributeEventCallbackForwarder newInstance(MakerInterface.GestureAttributeEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new GestureAttributeEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        @Override
        public void onGestureDetected(byte[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onGestureDetected(data, session));
        }
    }

    /**
     * Forwards the int[] resultinfo reference untagged; the array is not copied.
     */
    public static class FoodEventCallbackForwarder extends CallbackForwarder<FoodEventCallback>
            implements FoodEventCallback {
        private FoodEventCallbackForwarder(FoodEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static FoodEventCallbackForwarder newInstance(FoodEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new FoodEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onFoodResultRegion(int[] resultinfo, CamDevice session) {
            mHandler.post(() -> mTarget.onFoodResultRegion(resultinfo, session));
        }
    }

    /**
     * Forwards onError and onFacialAttributeResult. faceKeys is a primitive long copied at forward
     * time, while the byte[] data is shared.
     */
    public static class FacialAttributeEventCallbackForwarder
            extends CallbackForwarder<FacialAttributeEventCallback>
            implements FacialAttributeEventCallback {
        private FacialAttributeEventCallbackForwarder(FacialAttributeEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static FacialAttributeEventCallbackForwarder newInstance(FacialAttributeEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new FacialAttributeEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        @Override
        public void onFacialAttributeResult(long faceKeys, byte[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onFacialAttributeResult(faceKeys, data, session));
        }
    }

    /**
     * Forwards face detection info with its boxed timestamp; the FaceDetectionInfo object travels
     * by reference.
     */
    public static class FaceDetectionInfoCallbackForwarder
            extends CallbackForwarder<FaceDetectionInfoCallback>
            implements FaceDetectionInfoCallback {
        private FaceDetectionInfoCallbackForwarder(FaceDetectionInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static FaceDetectionInfoCallbackForwarder newInstance(FaceDetectionInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new FaceDetectionInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onFaceDetection(Long timestampNs, FaceDetectionInfoCallback.FaceDetectionInfo info,
                                    CamDevice session) {
            mHandler.post(() -> mTarget.onFaceDetection(timestampNs, info, session));
        }
    }

    /**
     * Three references are captured: the tracking byte[] and the body and face Rect arrays. None
     * is copied, so their contents at run time are what the target sees.
     */
    public static class HumanTrackingEventCallbackForwarder
            extends CallbackForwarder<HumanTrackingEventCallback>
            implements HumanTrackingEventCallback {
        private HumanTrackingEventCallbackForwarder(HumanTrackingEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static HumanTrackingEventCallbackForwarder newInstance(HumanTrackingEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new HumanTrackingEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onHumanTrackingData(byte[] humanTrackingData, Rect[] bodyRects, Rect[] faceRects, CamDevice session) {
            mHandler.post(() -> mTarget.onHumanTrackingData(humanTrackingData, bodyRects, faceRects, session));
        }
    }

    /**
     * Wraps MakerInterface.FaceRecognitionEventCallback. The FaceRecognitionFeatureData[] result
     * is handed over as the same array.
     */
    public static class FaceRecognitionEventCallbackForwarder
            extends CallbackForwarder<MakerInterface.FaceRecognitionEventCallback>
            implements MakerInterface.FaceRecognitionEventCallback {
        private FaceRecognitionEventCallbackForwarder(MakerInterface.FaceRecognitionEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static FaceRecognitionEventCallbackForwarder newInstance(MakerInterface.FaceRecognitionEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new FaceRecognitionEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        @Override
        public void onExtractFeatureData(FaceRecognitionFeatureData[] result, CamDevice session) {
            mHandler.post(() -> mTarget.onExtractFeatureData(result, session));
        }
    }

    /**
     * Forwards face landmark byte data untagged, by reference.
     */
    public static class FaceLandmarkEventCallbackForwarder
            extends CallbackForwarder<FaceLandmarkEventCallback>
            implements FaceLandmarkEventCallback {
        private FaceLandmarkEventCallbackForwarder(FaceLandmarkEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static FaceLandmarkEventCallbackForwarder newInstance(FaceLandmarkEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new FaceLandmarkEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onFaceLandmarkData(byte[] data, CamDevice session) {
            mHandler.post(() -> mTarget.onFaceLandmarkData(data, session));
        }
    }

    /**
     * Forwards the faceAlignmentData byte[] by reference on the handler thread.
     */
    public static class FaceAlignmentEventCallbackForwarder
            extends CallbackForwarder<FaceAlignmentEventCallback>
            implements FaceAlignmentEventCallback {
        private FaceAlignmentEventCallbackForwarder(FaceAlignmentEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static FaceAlignmentEventCallbackForwarder newInstance(FaceAlignmentEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new FaceAlignmentEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onFaceAlignmentData(byte[] faceAlignmentData, CamDevice session) {
            mHandler.post(() -> mTarget.onFaceAlignmentData(faceAlignmentData, session));
        }
    }

    /**
     * Both timestampNs and time are boxed Longs forwarded without unboxing, so either may be null
     * at the target.
     */
    public static class ExposureTimeCallbackForwarder extends CallbackForwarder<ExposureTimeCallback>
            implements ExposureTimeCallback {
        private ExposureTimeCallbackForwarder(ExposureTimeCallback target, Handler handler) {
            super(target, handler);
        }

        public static ExposureTimeCallbackForwarder newInstance(ExposureTimeCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new ExposureTimeCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onExposureTimeChanged(Long timestampNs, Long time, CamDevice session) {
            mHandler.post(() -> mTarget.onExposureTimeChanged(timestampNs, time, session));
        }
    }

    /**
     * Forwards event finder results. eventType is boxed and info is a shared byte[].
     */
    public static class EventFinderResultCallbackForwarder
            extends CallbackForwarder<EventFinderResultCallback>
            implements EventFinderResultCallback {
        private EventFinderResultCallbackForwarder(EventFinderResultCallback target, Handler handler) {
            super(target, handler);
        }

        public static EventFinderResultCallbackForwarder newInstance(EventFinderResultCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new EventFinderResultCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onEventFinderResult(Long timestampNs, Integer eventType, byte[] info, CamDevice session) {
            mHandler.post(() -> mTarget.onEventFinderResult(timestampNs, eventType, info, session));
        }
    }

    /**
     * Forwards EV compensation changes in posting order, with the boxed value passed through as
     * is.
     */
    public static class EvCompensationValueCallbackForwarder
            extends CallbackForwarder<EvCompensationValueCallback>
            implements EvCompensationValueCallback {
        private EvCompensationValueCallbackForwarder(EvCompensationValueCallback target, Handler handler) {
            super(target, handler);
        }

        public static EvCompensationValueCallbackForwarder newInstance(EvCompensationValueCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new EvCompensationValueCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onEvCompensationValueChanged(Long timestampNs, Integer evCompensationValue, CamDevice session) {
            mHandler.post(() -> mTarget.onEvCompensationValueChanged(timestampNs, evCompensationValue, session));
        }
    }

    /**
     * Wraps MakerInterface.DynamicViewingResultCallback. The boxed mode and the shared result
     * byte[] reach the target exactly as the producer passed them.
     */
    public static class DynamicViewingResultCallbackForwarder
            extends CallbackForwarder<MakerInterface.DynamicViewingResultCallback>
            implements MakerInterface.DynamicViewingResultCallback {
        private DynamicViewingResultCallbackForwarder(MakerInterface.DynamicViewingResultCallback target, Handler handler) {
            super(target, handler);
        }

        public static DynamicViewingResultCallbackForwarder newInstance(MakerInterface.DynamicViewingResultCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new DynamicViewingResultCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onDynamicViewingResult(Long timestampNs, Integer mode, byte[] result, CamDevice session) {
            mHandler.post(() -> mTarget.onDynamicViewingResult(timestampNs, mode, result, session));
        }
    }

    /**
     * Forwards DynamicShotInfo updates. The container object is passed by reference, not cloned.
     */
    public static class DynamicShotInfoCallbackForwarder
            extends CallbackForwarder<DynamicShotInfoCallback>
            implements DynamicShotInfoCallback {
        private DynamicShotInfoCallbackForwarder(DynamicShotInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static DynamicShotInfoCallbackForwarder newInstance(DynamicShotInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new DynamicShotInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onDynamicShotInfoChanged(Long timestampNs, DynamicShotInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onDynamicShotInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * Forwards capture duration changes. value is boxed and may arrive null.
     */
    public static class DynamicShotCaptureDurationCallbackForwarder
            extends CallbackForwarder<DynamicShotCaptureDurationCallback>
            implements DynamicShotCaptureDurationCallback {
        private DynamicShotCaptureDurationCallbackForwarder(DynamicShotCaptureDurationCallback target, Handler handler) {
            super(target, handler);
        }

        public static DynamicShotCaptureDurationCallbackForwarder newInstance(DynamicShotCaptureDurationCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new DynamicShotCaptureDurationCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onDynamicShotCaptureDurationChanged(
                Long timestampNs, Integer value, CamDevice session) {
            mHandler.post(() -> mTarget.onDynamicShotCaptureDurationChanged(timestampNs, value, session));
        }
    }

    /**
     * Wraps the DofSingleInfoCallback nested in MakerInterface, unlike
     * DofMultiInfoCallbackForwarder, which wraps a top-level interface. Its single method is
     * posted untagged.
     */
    public static class DofSingleInfoCallbackForwarder extends CallbackForwarder<MakerInterface.DofSingleInfoCallback>
            implements MakerInterface.DofSingleInfoCallback {
        private DofSingleInfoCallbackForwarder(MakerInterface.DofSingleInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static DofSingleInfoCallbackForwarder newInstance(MakerInterface.DofSingleInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new DofSingleInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onDofSingleInfoChanged(Long timestampNs, MakerInterface.DofSingleInfoCallback.DofSingleInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onDofSingleInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * Forwards onDofMultiInfoChanged with the DofMultiInfo object passed by reference.
     */
    public static class DofMultiInfoCallbackForwarder extends CallbackForwarder<DofMultiInfoCallback>
            implements DofMultiInfoCallback {
        private DofMultiInfoCallbackForwarder(DofMultiInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static DofMultiInfoCallbackForwarder newInstance(DofMultiInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new DofMultiInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onDofMultiInfoChanged(Long timestampNs, DofMultiInfoCallback.DofMultiInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onDofMultiInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * Forwards depth changes. depth is a boxed Integer passed on without checks.
     */
    public static class DepthInfoCallbackForwarder extends CallbackForwarder<DepthInfoCallback>
            implements DepthInfoCallback {
        private DepthInfoCallbackForwarder(DepthInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static DepthInfoCallbackForwarder newInstance(DepthInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new DepthInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onDepthInfoChanged(Long timestampNs, Integer depth, CamDevice session) {
            mHandler.post(() -> mTarget.onDepthInfoChanged(timestampNs, depth, session));
        }
    }

    /**
     * The class name leaves out Event, but it wraps CompositionGuideEventCallback; its one method
     * has no timestamp.
     */
    public static class CompositionGuideCallbackForwarder
            extends CallbackForwarder<CompositionGuideEventCallback>
            implements CompositionGuideEventCallback {
        private CompositionGuideCallbackForwarder(CompositionGuideEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static CompositionGuideCallbackForwarder newInstance(CompositionGuideEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new CompositionGuideCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onCompositionGuideEvent(CompositionGuideEventCallback.CompositionGuideInfo compositionInfo, CamDevice session) {
            mHandler.post(() -> mTarget.onCompositionGuideEvent(compositionInfo, session));
        }
    }

    /**
     * The temperature value arrives in a parameter named state and is forwarded as is, boxed.
     */
    public static class ColorTemperatureCallbackForwarder
            extends CallbackForwarder<ColorTemperatureCallback>
            implements ColorTemperatureCallback {
        private ColorTemperatureCallbackForwarder(ColorTemperatureCallback target, Handler handler) {
            super(target, handler);
        }

        public static ColorTemperatureCallbackForwarder newInstance(ColorTemperatureCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new ColorTemperatureCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onColorTemperatureChanged(Long timestampNs, Integer state, CamDevice session) {
            mHandler.post(() -> mTarget.onColorTemperatureChanged(timestampNs, state, session));
        }
    }

    /**
     * Wraps CamDevice.StateCallback for opened, closed, disconnected and error events, posted
     * untagged in call order. onCameraDeviceError takes the device first and the error code
     * second, the reverse of the onError methods elsewhere in this class.
     */
    public static class CamDeviceStateCallbackForwarder extends CallbackForwarder<CamDevice.StateCallback>
            implements CamDevice.StateCallback {
        private CamDeviceStateCallbackForwarder(CamDevice.StateCallback target, Handler handler) {
            super(target, handler);
        }

        public static CamDeviceStateCallbackForwarder newInstance(CamDevice.StateCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new CamDeviceStateCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onCameraDeviceClosed(CamDevice camDevice) {
            mHandler.post(() -> mTarget.onCameraDeviceClosed(camDevice));
        }

        @Override
        public void onCameraDeviceDisconnected(CamDevice camDevice) {
            mHandler.post(() -> mTarget.onCameraDeviceDisconnected(camDevice));
        }

        /**
         * errorCode is copied as an int, and the device reference is captured alongside it.
         */
        @Override
        public void onCameraDeviceError(CamDevice camDevice, int errorCode) {
            mHandler.post(() -> mTarget.onCameraDeviceError(camDevice, errorCode));
        }

        @Override
        public void onCameraDeviceOpened(CamDevice camDevice) {
            mHandler.post(() -> mTarget.onCameraDeviceOpened(camDevice));
        }
    }

    /**
     * Forwards burst shot FPS changes. Both values are boxed and passed through.
     */
    public static class BurstShotFpsCallbackForwarder
            extends CallbackForwarder<BurstShotFpsCallback>
            implements BurstShotFpsCallback {
        private BurstShotFpsCallbackForwarder(BurstShotFpsCallback target, Handler handler) {
            super(target, handler);
        }

        public static BurstShotFpsCallbackForwarder newInstance(BurstShotFpsCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new BurstShotFpsCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onBurstShotFpsChanged(Long timestampNs, Integer value, CamDevice session) {
            mHandler.post(() -> mTarget.onBurstShotFpsChanged(timestampNs, value, session));
        }
    }

    /**
     * Forwards the start, per-picture and completion events of a burst in posting order.
     * maxImageCount and imageCount are ints copied at forward time.
     */
    public static class BurstPictureCallbackForwarder extends CallbackForwarder<BurstPictureCallback>
            implements BurstPictureCallback {
        private BurstPictureCallbackForwarder(BurstPictureCallback target, Handler handler) {
            super(target, handler);
        }

        public static BurstPictureCallbackForwarder newInstance(BurstPictureCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new BurstPictureCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onBurstPictureCompleted(int imageCount, CamDevice session) {
            mHandler.post(() -> mTarget.onBurstPictureCompleted(imageCount, session));
        }

        @Override
        public void onBurstPictureStarted(int maxImageCount, CamDevice session) {
            mHandler.post(() -> mTarget.onBurstPictureStarted(maxImageCount, session));
        }

        /**
         * Each burst picture holds its own ByteBuffer reference in the queue until it runs, so a
         * long burst on a slow handler keeps every pending buffer reachable.
         */
        @Override
        public void onBurstPictureTaken(ByteBuffer pictureData, PictureDataInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onBurstPictureTaken(pictureData, info, session));
        }
    }

    /**
     * Forwards brightness value changes untagged. The boxed values are not examined.
     */
    public static class BrightnessValueCallbackForwarder
            extends CallbackForwarder<BrightnessValueCallback>
            implements BrightnessValueCallback {
        private BrightnessValueCallbackForwarder(BrightnessValueCallback target, Handler handler) {
            super(target, handler);
        }

        public static BrightnessValueCallbackForwarder newInstance(BrightnessValueCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new BrightnessValueCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onBrightnessValueChanged(Long timestampNs, Integer brightnessValue, CamDevice session) {
            mHandler.post(() -> mTarget.onBrightnessValueChanged(timestampNs, brightnessValue, session));
        }
    }

    /**
     * Forwards BokehInfo updates. The info object is shared by reference with the producer.
     */
    public static class BokehInfoCallbackForwarder extends CallbackForwarder<BokehInfoCallback>
            implements BokehInfoCallback {
        private BokehInfoCallbackForwarder(BokehInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static BokehInfoCallbackForwarder newInstance(BokehInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new BokehInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onBokehInfoChanged(Long timestampNs, BokehInfoCallback.BokehInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onBokehInfoChanged(timestampNs, info, session));
        }
    }

    /**
     * Wraps MakerInterface.BodyBeautyCallback. bodyCount is boxed and may be null at the target.
     */
    public static class BodyBeautyCallbackForwarder extends CallbackForwarder<MakerInterface.BodyBeautyCallback>
            implements MakerInterface.BodyBeautyCallback {
        private BodyBeautyCallbackForwarder(MakerInterface.BodyBeautyCallback target, Handler handler) {
            super(target, handler);
        }

        public static BodyBeautyCallbackForwarder newInstance(MakerInterface.BodyBeautyCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new BodyBeautyCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onBodyBeautyBodyCountChanged(Long timestampNs, Integer bodyCount, CamDevice session) {
            mHandler.post(() -> mTarget.onBodyBeautyBodyCountChanged(timestampNs, bodyCount, session));
        }
    }

    /**
     * Wraps MakerInterface.BeautyEventCallback. The RelightTransformData[] array is forwarded by
     * reference.
     */
    public static class BeautyEventCallbackForwarder extends CallbackForwarder<MakerInterface.BeautyEventCallback>
            implements MakerInterface.BeautyEventCallback {
        private BeautyEventCallbackForwarder(MakerInterface.BeautyEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static BeautyEventCallbackForwarder newInstance(MakerInterface.BeautyEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new BeautyEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onRelightData(RelightTransformData[] relightData, CamDevice session) {
            mHandler.post(() -> mTarget.onRelightData(relightData, session));
        }
    }

    /**
     * Forwards five AgifEventCallback methods with plain post, so start, progress, result and
     * error reach the target in the order the producer sent them.
     */
    public static class AgifEventCallbackForwarder extends CallbackForwarder<AgifEventCallback>
            implements AgifEventCallback {
        private AgifEventCallbackForwarder(AgifEventCallback target, Handler handler) {
            super(target, handler);
        }

        public static AgifEventCallbackForwarder newInstance(AgifEventCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new AgifEventCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onAgifBurstPictureCompleted(int imageCount, CamDevice session) {
            mHandler.post(() -> mTarget.onAgifBurstPictureCompleted(imageCount, session));
        }

        @Override
        public void onAgifBurstPictureStarted(int maxImageCount, CamDevice session) {
            mHandler.post(() -> mTarget.onAgifBurstPictureStarted(maxImageCount, session));
        }

        /**
         * resultFile and resultSize are passed by reference; Size cannot change, while the File
         * only names a path.
         */
        @Override
        public void onCaptureResult(File resultFile, Size resultSize, CamDevice session) {
            mHandler.post(() -> mTarget.onCaptureResult(resultFile, resultSize, session));
        }

        @Override
        public void onError(int code, CamDevice session) {
            mHandler.post(() -> mTarget.onError(code, session));
        }

        @Override
        public void onProgress(int progress, CamDevice session) {
            mHandler.post(() -> mTarget.onProgress(progress, session));
        }
    }

    /**
     * Forwards AfInfo updates with their boxed timestamp; the AfInfo object is not copied.
     */
    public static class AfInfoCallbackForwarder extends CallbackForwarder<AfInfoCallback>
            implements AfInfoCallback {
        private AfInfoCallbackForwarder(AfInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static AfInfoCallbackForwarder newInstance(AfInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new AfInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onAfInfoChanged(Long timestampNs, AfInfoCallback.AfInfo afInfo, CamDevice session) {
            mHandler.post(() -> mTarget.onAfInfoChanged(timestampNs, afInfo, session));
        }
    }

    /**
     * Forwards AeInfo updates in the same way as AfInfoCallbackForwarder, by reference and
     * untagged.
     */
    public static class AeInfoCallbackForwarder extends CallbackForwarder<AeInfoCallback>
            implements AeInfoCallback {
        private AeInfoCallbackForwarder(AeInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static AeInfoCallbackForwarder newInstance(AeInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new AeInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onAeInfoChanged(Long timestampNs, AeInfoCallback.AeInfo aeInfo, CamDevice session) {
            mHandler.post(() -> mTarget.onAeInfoChanged(timestampNs, aeInfo, session));
        }
    }

    /**
     * Forwards onAdaptiveLensModeInfoChanged, which takes no timestamp. The AdaptiveLensModeInfo
     * object is handed to the target as given.
     */
    public static class AdaptiveLensModeInfoCallbackForwarder
            extends CallbackForwarder<AdaptiveLensModeInfoCallback>
            implements AdaptiveLensModeInfoCallback {
        private AdaptiveLensModeInfoCallbackForwarder(AdaptiveLensModeInfoCallback target, Handler handler) {
            super(target, handler);
        }

        public static AdaptiveLensModeInfoCallbackForwarder newInstance(AdaptiveLensModeInfoCallback target, Handler handler) {
            if (null == target) {
                return null;
            } else {
                return new AdaptiveLensModeInfoCallbackForwarder(target, handler);
            }
        }

        @Override
        public void onAdaptiveLensModeInfoChanged(AdaptiveLensModeInfoCallback.AdaptiveLensModeInfo info, CamDevice session) {
            mHandler.post(() -> mTarget.onAdaptiveLensModeInfoChanged(info, session));
        }
    }
}
