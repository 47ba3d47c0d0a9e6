/*
 * Feeds preview frames and stabilisation metadata into a motion photo maker and reports when its
 * capture finishes. prepareMotionPhoto creates the maker on first use, opens a buffer channel
 * sized to the thumbnail when getCaptureMode picks preview-callback or filter mode, and registers
 * this object for preview data and VDIS results. onPreviewData and i1 then push frames and
 * metadata into that channel, while stopMotionPhoto unregisters the listeners and stops the maker.
 * The channel is shared by these paths, so replacing it, sending into it, setting its ratio and
 * stopping the maker all take the same ReentrantLock.
 */
package app.capture;

import com.samsung.android.motionphoto.CaptureEvent;
import java.util.stream.Collectors;
import java.util.List;
import android.util.Log;
import android.util.Rational;
import android.util.Size;

import app.camera.callback.CameraEventHub;
import app.camera.control.PreviewDataListener;
import app.camera.control.PreviewStateListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.modes.CaptureResultKey;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsProvider;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;
import Interpolations.IntentFilterFactory;
import app.rendermode.FrameTagged;
import app.rendermode.RenderMode;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EffectController;

import camera.watermark.BaseWatermark;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.container.MotionPhotoVdisInfo;
import com.samsung.android.camera.core2.watermark.FrameWatermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.watermark.WatermarkIngredientsFactory;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.motionphoto.MPBufferChannel;
import com.samsung.android.motionphoto.MPCaptureMode;
import com.samsung.android.motionphoto.MPOption;
import com.samsung.android.motionphoto.MPShutterSoundTiming;
import com.samsung.android.motionphoto.MPShutterSoundType;
import com.samsung.android.motionphoto.MPStoreInfo;
import com.samsung.android.motionphoto.MPVdisMeta;
import com.samsung.android.motionphoto.MotionPhotoDirector;
import com.samsung.android.motionphoto.MotionPhotoMaker;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.locks.ReentrantLock;
import com.sec.android.app.camera.Camera;

public final class MotionPhotoManager2 implements FrameTagged, PreviewDataListener, MotionPhotoVdisInfoCallback {

    public final PreviewStateListener context;
    public final SettingsProvider settings;
    public final CaptureManager watermarkProvider;
    public final CameraEventHub cameraFeatures;

    /**
     * When the maker reports the last shot, onCaptureDone posts a completion task to this
     * controller; while it is null, that completion is not forwarded.
     */
    public SingleCaptureController pictureController;

    /**
     * Created once in prepareMotionPhoto and reused afterwards; addWatermark reads parameters from
     * it, so prepareMotionPhoto must have run first.
     */
    public MotionPhotoMaker maker;

    public MPBufferChannel bufferChannel;
    /**
     * stopMotionPhoto returns false without stopping anything while this is false;
     * unregisterListeners clears it.
     */
    public boolean motionStarted;

    public final ArrayDeque frameQueue = new ArrayDeque();
    /**
     * Subtracted from each frame time after dividing that time by 1000, e.g. a time of 5,000,000
     * with offset 1,000 is sent as 4,000.
     */
    public long timeOffset;

    public MotionPhotoManager2(PreviewStateListener context, CaptureManager captureProvider, CameraEventHub cameraFeatures) {
        this.context = context;
        this.watermarkProvider = captureProvider;
        // The context must be a CommonEngine whose camera context is a Camera; the settings are
        // taken once and kept.
        this.settings = ((Camera) ((CommonEngine) context).getCameraContext()).cameraSettings;
        this.cameraFeatures = cameraFeatures;
    }

    public final void prepareMotionPhoto(RenderMode mode, Size thumbSize) {
        CommonEngine engine = (CommonEngine) context;
        // Creates the motion photo maker on first use
        if (this.maker == null) {
            MotionPhotoDirector director = MotionPhotoDirector.of(((Camera) engine.getCameraContext()).getApplicationContext());
            CameraSettings cameraSettings = (CameraSettings) settings;

            // The HEIF flag is true when the effective PHOTO_FORMAT is 0. The shutter sound type
            // and timing each map 0 to their first choice and any other value to the second. An
            // unsupported capture mode throws here, before the maker is assigned.
            MPOption params = MPOption.newBuilder()
                    .setSharableTag("CameraMotionPhotoReferenceTag")
                    .setCaptureMode(this.getMotionPhotoCaptureMode(cameraSettings))
                    .setIsCaptureHeif(cameraSettings.getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0)
                    .setCaptureSoundDuration(450)
                    .setIsP3Support(((CameraCapabilities) engine.getCurrentCamera()).p3Supported)
                    .setIsMaintenanceUser(CameraUtil.isUser77())
                    .setIsMuteAudio(false)
                    .setIsInterpolatePreviewDrop(
                            SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AIFRC")
                    )
                    .setWatermarkSupported(FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRAME_WATERMARK))
                    .setShutterSoundType(cameraSettings.getEffectiveValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE) == 0 ? MPShutterSoundType.MOTION_PHOTO : MPShutterSoundType.CAMERA_SHUTTER)
                    .setShutterSoundTiming(cameraSettings.getEffectiveValue(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING) == 0 ? MPShutterSoundTiming.RECORDING_FINISH : MPShutterSoundTiming.PICTURE_TAKEN)
                    .build();

            // The attach-mode maker is used only when the settings are attached and the attach
            // holder is enabled; otherwise the plain maker is created.
            if (cameraSettings.isAttached() && ((Camera) engine.getCameraContext()).attachFragmentHolder.attachEnabled) {
                this.maker = director.newMotionPhotoMakerForAttachMode(params);
            } else {
                this.maker = director.newMotionPhotoMaker(params);
            }

            // Registered only when the maker is created, so repeated prepare calls do not add more
            // done-listeners.
            this.maker.setOnCaptureDoneListener((obj, obj2) -> onCaptureDone(obj, obj2));
        }

        // Only preview-callback mode registers for onPreviewData here; filter mode also gets a
        // channel but does not register for preview callbacks.
        if (mode == RenderMode.PREVIEW_CALLBACK) {
            engine.eventHub.previewCallbacks.addListener(this);
        }

        if (mode == RenderMode.PREVIEW_CALLBACK || mode == RenderMode.FILTER) {
            // The old channel is closed and replaced under the lock, so onPreviewData and i1 never
            // send into a closed channel. The third argument differs between filter mode and the
            // other modes.
            lock.lock();
            try {
                this.closeBufferChannel();
                this.bufferChannel = MPBufferChannel.of(thumbSize.getWidth(), thumbSize.getHeight(), this.getCaptureMode() == RenderMode.FILTER ? 42 : 35);
            } finally {
                lock.unlock();
            }
        }

        // Only when the engine's mode state is idle is the stored ratio taken from the current
        // resolution, e.g. a 4:3 resolution leads to setTargetRatio(4, 3). This runs after the
        // channel is replaced, because setTargetRatio does nothing without a channel.
        if (engine.isModeStateIdle(engine.getCurrentCamera())) {
             CameraSettings settings2 = (CameraSettings) settings;
             Rational targetRatio = Resolution.getResolution(settings2.getResolution(settings2.getCameraId())).getRatio().toRational();
             this.setTargetRatio(targetRatio.getNumerator(), targetRatio.getDenominator());
        }

        // In surface or off mode no new channel is opened, so whatever channel the field holds,
        // possibly null, is handed to the maker.
        this.maker.setBufferChannel(this.bufferChannel);

        // The VDIS result callback is registered only when the feature is supported;
        // unregisterListeners clears it under the same check.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            cameraFeatures.captureResultCallbacks.setCallback(CaptureResultKey.MOTION_PHOTO_VDIS, this);
        }
    }

    /**
     * A setting of 0 gives getMode(3.0, 0.5), a setting of 1 gives getMode(3.0, 1.0), and any
     * other value throws IllegalArgumentException.
     */
    private MPCaptureMode getMotionPhotoCaptureMode(CameraSettings cameraSettings) {
        int captureMode = cameraSettings.getEffectiveValue(SettingKey.MOTION_PHOTO_CAPTURE_MODE);
        if (captureMode != 0) {
            if (captureMode != 1) {
                throw new IllegalArgumentException(IntentFilterFactory.concat(captureMode, "Unsupported mode: "));
            }
            return MPCaptureMode.getMode(3.0F, 1.0F);
        }
        return MPCaptureMode.getMode(3.0F, 0.5F);
    }

    /**
     * Clears motionStarted before detaching, so a later stopMotionPhoto returns false until
     * motionStarted is set again.
     */
    public final void unregisterListeners() {
        this.motionStarted = false;
        Log.i("MotionPhotoManager", "prepareStopMotionPhoto");
        ((CommonEngine) context).eventHub.previewCallbacks.removeListener(this);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            cameraFeatures.captureResultCallbacks.setCallback(CaptureResultKey.MOTION_PHOTO_VDIS, null);
        }
    }

    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Returns false only when there is no maker or motion has not started; the early return still
     * releases the lock through finally. An exception from stop is logged and the method still
     * goes on to the preview and filter cleanup and returns true. That cleanup runs after the lock
     * is released, and remove matters only in filter mode.
     */
    public final boolean stopMotionPhoto(boolean remove) {
        lock.lock();
        try {
            if (this.maker != null && this.motionStarted) {
                this.unregisterListeners();
                this.maker.stop(new DeliveryTask(this, 1));
            } else {
                Log.w("MotionPhotoManager", "stopMotionPhoto return : not started");
                return false;
            }
        } catch (Exception e) {
            Log.e("MotionPhotoManager", "stopMotionPhoto failed : " + e);
        } finally {
            lock.unlock();
        }

        if (this.getCaptureMode() == RenderMode.PREVIEW_CALLBACK) {
            cameraFeatures.previewCallbacks.setPreviewEnabled(false);
        }

        if (this.getCaptureMode() == RenderMode.FILTER && remove) {
            EffectController effectController = ((CommonEngine) context).effectController;
            // The effect processor's motion photo surface is cleared only if the processor is
            // activated; otherwise the case is just logged.
            if (!effectController.isActivated()) {
                Log.w("EffectController", "setMotionPhotoSurface : Returned because effect processor is not activated.");
            } else {
                Log.v("EffectController", "setMotionPhotoSurface");
                effectController.processor.setMotionPhotoSurface(null);
            }
        }

        return true;
    }

    /**
     * Starts at 0 so the first frame can be logged; after that it holds the latest frame's time.
     */
    public long lastFrameTime = 0;

    @Override
    public final void onPreviewData(CamDevice dev, PreviewCallback.DataInfo di, ByteBuffer buffer) {
        // Frames that arrive while no channel is open are dropped.
        lock.lock();
        try {
            if (bufferChannel != null) {
                if (lastFrameTime == 0) {
                    Log.d("MotionPhotoManager", "onPreviewFrame : first preview frame received");
                }
                lastFrameTime = di.b;
                bufferChannel.send(buffer, (lastFrameTime / 1000) - timeOffset);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final String getFormatName() {
        return "MotionPhotoManager";
    }

    /**
     * Does nothing while no channel is open, because the ratio is stored on the channel itself.
     */
    public final void setTargetRatio(int num, int den) {
        androidx.room.coroutines.b.logInfoTwoInts("changeTargetRatio : ", num, ":", den, "MotionPhotoManager");
        lock.lock();
        try {
            if (bufferChannel != null) {
                bufferChannel.setRatioToStore(num, den);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Copies each VDIS field into an MPVdisMeta and sends it under the lock; when no channel is
     * open the metadata is dropped.
     */
    @Override
    public final void i1(Long frame, MotionPhotoVdisInfo info, CamDevice dev) {
        lock.lock();
        try {
            if (bufferChannel != null) {
                MPVdisMeta mpVdisMeta = MPVdisMeta.newBuilder().setAeTargetFpsRange(info.i)
                        .setCameraType(info.f)
                        .setExposureTime(info.d)
                        .setFrameDuration(info.c)
                        .setRollingShutterSkew(info.b)
                        .setSensorName(info.g)
                        .setSensorType(info.h)
                        .setStatisticsGyroHistoryInfo(info.j)
                        .setStatisticsOisHallInfo(info.k)
                        .setStatisticsOisHallInfoVersion(info.l)
                        .setTimeStamp(info.a)
                        .setZoomRatio(info.e)
                        .build();
                bufferChannel.sendMetadata(mpVdisMeta);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final boolean isEnabled() {
        return isMotionPhotoSupported() && getCaptureMode() == RenderMode.PREVIEW_CALLBACK;
    }

    /**
     * Takes no lock itself; prepareMotionPhoto calls it while holding the lock. Because the field
     * is nulled afterwards, a second call does nothing.
     */
    public final void closeBufferChannel() {
        if (this.bufferChannel != null) {
            Log.i("MotionPhotoManager", "closeBufferChannel : " + this.bufferChannel);
            this.bufferChannel.close();
            this.bufferChannel = null;
        }
    }

    /**
     * Reads the maker's encoding size and builds watermark ingredients of that size. Only a
     * FrameWatermark is attached to the store info; any other type is applied directly instead.
     */
    public final void addWatermark(MPStoreInfo.Builder info, CaptureParams params) {
        Log.i("MotionPhotoManager", "createFrameWatermark : start");
        int encodingWidth = (Integer) this.maker.getParameter("encoding-width");
        int encodingHeight = (Integer) this.maker.getParameter("encoding-height");

        WatermarkIngredients ingredients = WatermarkIngredientsFactory.a(WatermarkIngredients.Usage.MOTION_PHOTO, new Size(encodingWidth, encodingHeight));
        BaseWatermark watermark = com.samsung.android.camera.core2.watermark.WatermarkFactory.create(((Camera) ((CommonEngine) this.context).getCameraContext()).getApplicationContext(), watermarkProvider.createWatermarkConfig(params), ingredients);
        if (watermark instanceof FrameWatermark) {
            FrameWatermark frameWatermark = (FrameWatermark) watermark;
            info.setWatermark(frameWatermark.d(), frameWatermark.c());
            Log.i("MotionPhotoManager", "createFrameWatermark : end");
        } else {
            Log.w("MotionPhotoManager", "createFrameWatermark : unexpected watermark type " + watermark.getType());
            watermark.apply();
        }
    }

    /**
     * Checked in order: off when motion photo is unavailable, then filter when effects are active
     * even on a dual camera, then surface for a dual camera, and preview callback otherwise. For
     * example, a single camera with no effects gets PREVIEW_CALLBACK.
     */
    public final RenderMode getCaptureMode() {
        CommonEngine engine = (CommonEngine) context;
        if (!((Camera) engine.getCameraContext()).modeController.captureCapability.isMotionPhotoAvailable()) return RenderMode.OFF;
        if (engine.effectController.isActivated()) return RenderMode.FILTER;
        if (((CameraCapabilities) engine.getCurrentCamera()).isDualCamera()) return RenderMode.SURFACE;
        return RenderMode.PREVIEW_CALLBACK;
    }

    /**
     * All three must hold: motion photo is available, the settings are not attached or attach is
     * enabled, and the MOTION_PHOTO setting is not 0.
     */
    public final boolean isMotionPhotoSupported() {
        CommonEngine engine = (CommonEngine) context;
        CameraSettings cameraSettings = (CameraSettings) settings;
        return ((Camera) engine.getCameraContext()).modeController.captureCapability.isMotionPhotoAvailable()
                && (!cameraSettings.isAttached() || ((Camera) engine.getCameraContext()).attachFragmentHolder.attachEnabled)
                && cameraSettings.getEffectiveValue(SettingKey.MOTION_PHOTO) != 0;
    }

    /**
     * Kind 10 of the old popup.DispatchConsumer (built only here): the motion photo maker's
     * capture-done events.
     */
    private void onCaptureDone(Object obj, Object obj2) {
                MotionPhotoManager2 motionPhotoManager2 = this;
                Boolean bool = (Boolean) obj;
                List list = (List) obj2;
                // The last-shot check comes before the success check, so the controller is
                // notified on the UI thread even when the capture failed.
                if (list.contains(CaptureEvent.LAST_SHOT)) {
                    SingleCaptureController singleCaptureController = motionPhotoManager2.pictureController;
                    if (singleCaptureController != null) {
                        Log.i("SingleCaptureController", "onMotionPhotoCaptureCompleted");
                        ((CommonEngine) singleCaptureController.controller).postToUiThread(new SingleCaptureTask(singleCaptureController, 3));
                    }
                }
                // On failure, only the reported events are logged as a comma-joined list; on
                // success, nothing more happens here.
                if (!bool.booleanValue()) {
                    androidx.room.coroutines.b.logInfoWithString(new StringBuilder("failed: events="), (String) list.stream().map(new com.samsung.vcore.sum.solution.uniimgp.a_2(6)).collect(Collectors.joining(", ")), "MotionPhotoManager");
                    return;
                }
    }
}
