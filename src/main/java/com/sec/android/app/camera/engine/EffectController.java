/*
 * Drives a SecEffectProcessor that renders live filter, color-tune and other effects from an input
 * SurfaceTexture to a preview surface, and turns the processor's picture callbacks into engine
 * capture results. createEffectProcessor builds the processor and input texture for one effect
 * mode, startEffectProcessor connects the surfaces and applies the current filter for that mode,
 * and destroyEffectProcessor releases both and resets the mode. start() and stop() register and
 * unregister this object for a fixed set of filter settings, and onCameraSettingChanged turns each
 * change into a preview effect parameter and, through setPrivateSetting, into the filter info used
 * for saved pictures. Capture calls store the CaptureInfo that the listener later passes, with
 * copied image buffers, to the EffectPictureEventListener.
 */
package com.sec.android.app.camera.engine;

import static com.sec.android.app.camera.engine.interfaces.RequestId.TAKE_PREVIEW_SNAPSHOT;
import static com.sec.android.app.camera.engine.interfaces.RequestId.TAKE_VIDEO_SNAPSHOT;
import static com.sec.android.app.camera.interfaces.Constants.AI_MY_FILTER_SETTING_KEY_LIST;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import app.feature.ConfigHolder;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import logging.DebugLogger;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.container.FilterParameter;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.effect.SecEffectProcessor;
import com.samsung.android.camera.effect.WatermarkInfo;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.FilterManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class EffectController implements CameraSettings.CameraSettingChangedListener {

    private static final String TAG = "EffectController";

    /**
     * Message codes the processor passes to the listener's onPictureTaken; SNAP_IMAGE answers
     * snapshot(), STILL_IMAGE answers takepicture().
     */
    private static final int EFFECT_PROCESSOR_MSG_STILL_IMAGE = 2;
    private static final int EFFECT_PROCESSOR_MSG_SNAP_IMAGE = 3;

    /**
     * Only the two-buffer onPictureTaken overload acts on this code; other messages reaching that
     * overload are ignored.
     */
    private static final int EFFECT_PROCESSOR_MSG_STILL_WITH_WATERMARK = 4;

    /**
     * Legacy multiplier for per-mode intensity settings, used only when neither AI my-filter
     * feature is enabled; a stored level of 7 becomes an intensity of 70.
     */
    @Deprecated private static final int FILTER_INTENSITY_INTERVAL_LEGACY = 10;

    /**
     * Upper bound in milliseconds for the wait in stop(); after it passes, stop() goes on to
     * unregister listeners anyway.
     */
    private static final int PREVIEW_PICTURE_CALLBACK_LATCH_WAIT_TIMEOUT = 10000;

    private final CameraContext mCameraContext;

    private final CameraSettings mCameraSettings;

    /**
     * Filled once by the constructor; start() registers this object for every key here and stop()
     * unregisters them, so the two calls must be paired.
     */
    private final ArrayList<CameraSettings.Key> mSettingChangedListenerKeys = new ArrayList<>();

    /**
     * Set by takePicture and takeVideoSnapshot and read back by the listener for thumbnail
     * orientation and for the result callback, so it describes the most recent capture request.
     */
    private CaptureInfo mCaptureInfo;

    /**
     * Set when filter info for saved pictures had to be skipped during a capture;
     * handleCaptureCompleted clears it and reapplies the photo filter.
     */
    private boolean mIsNeedToSetFilterAfterCaptureCompleted = false;

    private final CommonEngine mEngine;

    private final InternalEngine.EffectPictureEventListener mEffectPictureEventListener;

    /**
     * Starts with a count of zero, and stop() waits on it only while its count is nonzero.
     */
    private CountDownLatch mPreviewPictureCallbackLatch = new CountDownLatch(0);

    /**
     * Effect mode chosen at createEffectProcessor and reset to 0 by destroyEffectProcessor; the
     * code reads 1 with PHOTO_FILTER keys, 2 with VIDEO_FILTER keys, 6 with PORTRAIT_FILTER keys
     * and 4 with manual color tune keys.
     */
    private int mSecEffectProcessorMode = 0;
    private SecEffectProcessor mSecEffectProcessor = null;
    /**
     * Suffix appended to every transition parameter by updateEffectChangeAnimation; keeps this
     * default until updateEffectAnimationDirection replaces it.
     */
    private String mSwipeDirection = "swipe_direction=0";

    /**
     * Input surface handed to the processor in startEffectProcessor; created with the processor
     * and released with it.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Callbacks run on the looper of the Handler given to createEffectProcessor, since the
     * processor is built with that looper.
     */
    private final SecEffectProcessor.EffectProcessorListener mSecEffectProcessorListener = new SecEffectProcessor.EffectProcessorListener() {
        // Handles single-buffer results: preview snapshots become a rotated Bitmap, recording
        // stills go straight to the listener, and photo stills get a thumbnail and a heap copy
        // first.
        @Override
        public void onPictureTaken(int message, ByteBuffer picture, int format) {
            DebugLogger.logTwoValues(message, format, "EffectProcessorListener.onPictureTaken : message = ", ", format = ", TAG);

            // A snapshot message with no TAKE_PREVIEW_SNAPSHOT request waiting is not consumed
            // here and falls through to the light-condition update at the end.
            if (message == EFFECT_PROCESSOR_MSG_SNAP_IMAGE && mEngine.isRequestWaiting(TAKE_PREVIEW_SNAPSHOT)) {
                // Reading into the array advances the buffer's position to its limit; the buffer
                // is not rewound afterwards.
                byte[] pixel = new byte[picture.capacity()];
                picture.get(pixel);

                // The raw data is converted as YUV at the preview's fixed surface size, the same
                // size the input SurfaceTexture was given.
                Bitmap previewSnapshot = ImageUtils.convertYuvToRGB(pixel,
                        mCameraContext.getPreviewManager().getFixedSurfaceSize().getWidth(),
                        mCameraContext.getPreviewManager().getFixedSurfaceSize().getHeight());

                // Rotates by 90 degrees and mirrors only for facing 1, the value
                // startEffectProcessor also treats as the non-back camera.
                Bitmap rotatedPreviewSnapshot = ImageUtils.rotateAndMirror(previewSnapshot,
                        90,
                        mCameraSettings.getCameraFacing() == 1);
                // The unrotated bitmap is recycled right away because only the rotated copy is
                // handed on.
                previewSnapshot.recycle();

                mEngine.getCameraContext().getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotTaken(rotatedPreviewSnapshot);
                // Completes the waiting request after the layer manager has the bitmap, so a
                // waiter sees the snapshot already delivered.
                mEngine.notifyRequest(TAKE_PREVIEW_SNAPSHOT);
                return;
            } else if (message == EFFECT_PROCESSOR_MSG_STILL_IMAGE) {
                // A still message in recording mode is a video snapshot answer; the request is
                // notified on both paths so a waiter never stays blocked.
                if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    DebugLogger.logTwoValues(message, format, "onPictureTaken : message = ", ", format = ", TAG);

                    // A still that arrives after recording has stopped is dropped rather than
                    // delivered with stale capture info.
                    if (mEngine.getCurrentCaptureState() != Engine.CaptureState.RECORDING) {
                        Log.w(TAG, "onPictureTaken : Current capture state is not RECORDING. return.");
                        mEngine.notifyRequest(TAKE_VIDEO_SNAPSHOT);
                        return;
                    }
                    // In recording mode the processor's own buffer is passed without copying,
                    // unlike the photo path below.
                    mEffectPictureEventListener.onEffectPictureTaken(picture, null, mCaptureInfo);
                    mEngine.notifyRequest(TAKE_VIDEO_SNAPSHOT);
                    return;
                } else {
                    long startTime, elapsedTime;

                    // Picks the thumbnail size from the capability's sizes for the current camera
                    // resolution, since photo stills carry no thumbnail of their own.
                    Size thumbnailSize = Util.findThumbnailSize(
                            mEngine.getCapability().getAvailableThumbnailSizes(),
                            CameraResolution.getSize(mCameraSettings.get(Key.CAMERA_RESOLUTION)));

                    // The thumbnail is built from the JPEG data before the copy below, so the copy
                    // rewinds the buffer first.
                    mEngine.getThumbnailProcessor().process(picture,
                            new ThumbnailCallback.DataInfo(SemImageFormat.JPEG, thumbnailSize, null, null, null),
                            mCaptureInfo.getOrientation());

                    // The timing covers only the allocation and copy, and is logged to track the
                    // cost of duplicating a full-size picture.
                    startTime = System.currentTimeMillis();
                    ByteBuffer cloneData = ByteBuffer.allocate(picture.capacity());

                    // Resets the position to zero so the whole buffer is copied no matter where
                    // the thumbnail step left it.
                    picture.rewind();
                    cloneData.put(picture);

                    elapsedTime = System.currentTimeMillis() - startTime;
                    Log.d(TAG, "onPictureTaken : Buffer allocation took " + elapsedTime + "ms");

                    // The listener receives a heap copy and no separate thumbnail buffer for plain
                    // photo stills.
                    mEffectPictureEventListener.onEffectPictureTaken(cloneData, null, mCaptureInfo);
                }
            }

            // Reached for photo stills and for any message not consumed above, including an
            // unrequested snapshot; recording stills and requested snapshots return before it.
            mEngine.notifyCurrentLightCondition();
        }

        @Override
        public void onPictureTaken(int message, byte[] picture, int format) {
        }

        @Override
        public void onPictureTaken(int message, ByteBuffer picture, ByteBuffer picture2, int format) {
            // Watermarked stills arrive as two buffers; the thumbnail is made from picture2 and
            // both buffers are copied before delivery.
            switch (message) {
                case EFFECT_PROCESSOR_MSG_STILL_WITH_WATERMARK:
                    DebugLogger.logTwoValues(message, format, "EffectProcessorListener.onPictureTaken : message = ", ", format = ", TAG);

                    Size thumbnailSize = Util.findThumbnailSize(
                            mEngine.getCapability().getAvailableThumbnailSizes(),
                            CameraResolution.getSize(mCameraSettings.get(Key.CAMERA_RESOLUTION)));

                    // picture2 is read for the thumbnail, which is why it is rewound again before
                    // its own copy below.
                    mEngine.getThumbnailProcessor().process(picture2,
                            new ThumbnailCallback.DataInfo(SemImageFormat.JPEG, thumbnailSize, null, null, null),
                            mCaptureInfo.getOrientation());

                    long startTime = System.currentTimeMillis();
                    // Each copy is sized from capacity and filled after a rewind, so the whole
                    // backing data of each buffer is copied.
                    ByteBuffer cloneData = ByteBuffer.allocate(picture.capacity());

                    picture.rewind();
                    cloneData.put(picture);

                    ByteBuffer cloneDataThumbnail = ByteBuffer.allocate(picture2.capacity());

                    picture2.rewind();
                    cloneDataThumbnail.put(picture2);

                    long elapsedTime = System.currentTimeMillis() - startTime;
                    Log.d(TAG, "onPictureTaken : Buffer allocation took " + elapsedTime + "ms");

                    // Argument order matters: the copy of picture2 goes first and the copy of
                    // picture second, unlike the single-buffer path where the second argument is
                    // null.
                    mEffectPictureEventListener.onEffectPictureTaken(cloneDataThumbnail, cloneData, mCaptureInfo);
                    break;
            }
        }

        @Override
        public void onInfo(int message) {
            androidx.compose.ui.text.input.a_2.logVerboseWithInt(message, "EffectProcessorListener.onInfo : message = ", TAG);
        }
    };

    /**
     * Only collects the engine's context and settings and fills the key list; no processor exists
     * until createEffectProcessor, and no listener is registered until start().
     */
    public EffectController(CommonEngine engine, InternalEngine.EffectPictureEventListener effectPictureEventListener) {
        mEngine = engine;
        mEffectPictureEventListener = effectPictureEventListener;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();

        initializeSettingChangedListenerKey();
    }

    /**
     * With enable true the preview and saved pictures are set to filter 0 with default parameters;
     * with false the stored filter for the current mode is reapplied with its detail parameters.
     */
    private void enableFilterBypass(final boolean enable) {
        if (enable) {
            setFilter(0, new FilterParameter.Builder().build());
        } else {
            // Modes other than 1, 2 and 6 have no stored filter key, so turning the bypass off
            // leaves them unchanged.
            switch (mSecEffectProcessorMode) {
                case 2:
                    setFilter(mCameraSettings.get(Key.VIDEO_FILTER),
                            getFilterParameter(mSecEffectProcessorMode));
                    break;
                case 1:
                    setFilter(mCameraSettings.get(Key.PHOTO_FILTER),
                            getFilterParameter(mSecEffectProcessorMode));
                    break;
                case 6:
                    setFilter(mCameraSettings.get(Key.PORTRAIT_FILTER),
                            getFilterParameter(mSecEffectProcessorMode));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Filter info for saved pictures in color-tune mode, named "customcolor" and carrying the
     * tint, contrast, saturation, highlight and shadows built by getFilterParameter(4).
     */
    private FilterInfo getColorTuneFilterInfo() {
        FilterInfo.Builder filterInfoBuilder = new FilterInfo.Builder(FilterMode.COLOR_TUNE);
        {
            filterInfoBuilder.machineValue = "customcolor";
            filterInfoBuilder.filterParameter = getFilterParameter(4);
        }
        return new FilterInfo(filterInfoBuilder);
    }

    /**
     * The key list is picked by the current manual color tune type, and
     * COLOR_TUNE_PARAM_STRING_ARRAY must hold at least as many names as that list has keys, since
     * both are indexed by the same i.
     */
    private String getColorTuneParameterString() {
        List<Key> settingKeyList = Arrays.asList(Constants.MANUAL_COLOR_TUNE_SETTING_KEY_LISTS[mCameraSettings.getManualColorTuneType()]);
        int COLOR_TUNE_DIVIDE_FACTOR = mCameraContext.getContext().getResources().getInteger(AppResources.integer.pro_colortune_tone_divide_factor);

        // The string starts with "TE=0" and gets one ",<name><value>" item per key; with a divide
        // factor of 2 and a stored value of 5, that item's value is 10.
        StringBuilder colorTuneParameters = new StringBuilder("TE=0");
        for (int i = 0; i < settingKeyList.size(); i++) {
            colorTuneParameters.append(",").append(Constants.COLOR_TUNE_PARAM_STRING_ARRAY[i]).append((mCameraSettings.get(settingKeyList.get(i)) * COLOR_TUNE_DIVIDE_FACTOR));
        }

        // The built text is used as the format pattern itself with no arguments, and Locale.UK
        // keeps formatting independent of the device locale.
        return String.format(Locale.UK, "customcolor," + colorTuneParameters.toString());
    }

    /**
     * Resolves the key to the filter id stored in settings, then looks up that filter's defaults.
     */
    private int[] getFilterDefaultDetailValue(Key key) {
        return getFilterDefaultDetailValue(mCameraSettings.get(key));
    }

    /**
     * Returns the per-filter default detail array that getFilterParameter and
     * getFilterParameterForTransition subtract from the current values.
     */
    private int[] getFilterDefaultDetailValue(int filterId) {
        // 10002 is the temporary my-filter preview
        if (filterId == 10002) {
            return mCameraContext.getFilterManager().getFilterDetailValue(filterId);
        }
        // Filter 10002 has its values read from the filter manager's detail store, while every
        // other id uses the filter's declared defaults.
        FilterManager.Filter filter = mCameraContext.getFilterManager().getFilter(filterId);
        // An unknown filter yields five zeros, so the offsets computed from it equal the raw
        // setting values; for example a temperature setting of 3 gives an offset of 3.
        if (filter == null) {
            return new int[5];
        }

        return filter.getFilterDefaultDetailValue();
    }

    /**
     * Builds the filter info for saved pictures: NONE for id 0 or an unknown id, USER_GENERATED
     * for categories 3, 4 and 5, and BASIC otherwise.
     */
    private FilterInfo getFilterInfo(int filterId, FilterParameter filterParameter) {
        if (filterId == 0) {
            FilterInfo.Builder filterInfoBuilder = new FilterInfo.Builder(FilterMode.NONE);
            return new FilterInfo(filterInfoBuilder);
        }

        FilterManager filterManager = mCameraContext.getFilterManager();
        FilterManager.Filter filter = filterManager.getFilter(filterId);
        // An id the filter manager does not know falls back to no filter rather than failing the
        // capture setup.
        if (filter == null) {
            Log.w(TAG, "getFilterInfo : filter is null filterId " + filterId);
            FilterInfo.Builder filterInfoBuilder = new FilterInfo.Builder(FilterMode.NONE);
            return new FilterInfo(filterInfoBuilder);
        }

        String filterName = filter.getFilterName();
        String externalPath = filter.getLibName();
        // User-generated filters carry the name, parameters and external library path but no
        // package name; only the BASIC branch below sets packageName.
        if (filter.getCategory() == 3
                || filter.getCategory() == 4
                || filter.getCategory() == 5) {
            FilterInfo.Builder filterInfoBuilder =
                    new FilterInfo.Builder(FilterMode.USER_GENERATED);
            {
                filterInfoBuilder.machineValue = filterName;
                filterInfoBuilder.filterParameter = filterParameter;
                filterInfoBuilder.externalPath = externalPath;
            }
            return new FilterInfo(filterInfoBuilder);
        } else {
            FilterInfo.Builder filterInfoBuilder =
                    new FilterInfo.Builder(FilterMode.BASIC);
            {
                filterInfoBuilder.machineValue = filterName;
                filterInfoBuilder.packageName = filter.getPackageName();
                filterInfoBuilder.filterParameter = filterParameter;
                filterInfoBuilder.externalPath = externalPath;
            }
            return new FilterInfo(filterInfoBuilder);
        }
    }

    /**
     * When either AI my-filter feature is on, one shared intensity setting applies to every mode
     * unscaled; otherwise the per-mode level is scaled by the legacy interval.
     */
    private int getFilterIntensityParameter(int effectMode) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            return mCameraSettings.get(Key.FILTER_INTENSITY_LEVEL);
        }

        switch (effectMode) {
            case 1:
                // In mode 1 a MODE_CUSTOM_SETTING of 39 takes the macro filter's intensity instead
                // of the photo one, matching the filter chosen in startEffectProcessor.
                if (mCameraSettings.get(Key.MODE_CUSTOM_SETTING) == 39) {
                    return mCameraSettings.get(Key.BACK_MACRO_FILTER_INTENSITY_LEVEL) * FILTER_INTENSITY_INTERVAL_LEGACY;
                }
                return mCameraSettings.get(Key.PHOTO_FILTER_INTENSITY_LEVEL) * FILTER_INTENSITY_INTERVAL_LEGACY;
            case 6:
                return mCameraSettings.get(Key.PORTRAIT_FILTER_INTENSITY_LEVEL) * FILTER_INTENSITY_INTERVAL_LEGACY;
            case 2:
                return mCameraSettings.get(Key.VIDEO_FILTER_INTENSITY_LEVEL) * FILTER_INTENSITY_INTERVAL_LEGACY;
            // getFilterParameter calls this only for modes 1, 2 and 6, so the throw is reached
            // only through some other caller.
            default:
                throw new UnsupportedOperationException(DebugLogger.withValue(effectMode, "getFilterIntensityParameter : invalid effect processor mode "));
        }
    }

    /**
     * Builds the parameters for the given effect mode: color-tune values for 4, intensity,
     * temperature, saturation, contrast and grain for 1, 2 and 6, defaults for 0, and an
     * UnsupportedOperationException for any other mode.
     */
    private FilterParameter getFilterParameter(int effectMode) {
        FilterParameter filterParameter = new FilterParameter.Builder().build();

        int intensity = 0;
        int[] filterDefaultValue;
        int temperature;
        int saturation;
        int contrast;

        switch (effectMode) {
            // The tune setting list must hold at least five keys; the first five map in order to
            // tint, contrast, saturation, highlight and shadows, each multiplied by the resource
            // divide factor.
            case 4:
                int divideFactor = mCameraContext.getContext().getResources().getInteger(AppResources.integer.pro_colortune_tone_divide_factor);
                List<Key> settingKeyList = Arrays.asList(Constants.MANUAL_COLOR_TUNE_SETTING_KEY_LISTS[mCameraSettings.getManualColorTuneType()]);
                FilterParameter.Builder colorTuneParameterBuilder = new FilterParameter.Builder();
                {
                    colorTuneParameterBuilder.tint = mCameraSettings.get(settingKeyList.get(0)) * divideFactor;
                    colorTuneParameterBuilder.contrast = mCameraSettings.get(settingKeyList.get(1)) * divideFactor;
                    colorTuneParameterBuilder.saturation = mCameraSettings.get(settingKeyList.get(2)) * divideFactor;
                    colorTuneParameterBuilder.highlight = mCameraSettings.get(settingKeyList.get(3)) * divideFactor;
                    colorTuneParameterBuilder.shadows = mCameraSettings.get(settingKeyList.get(4)) * divideFactor;
                }
                filterParameter = colorTuneParameterBuilder.build();
                break;
            case 1:
            case 6:
            case 2:
                // Temperature, saturation and contrast are sent as offsets from the selected
                // filter's defaults, while intensity comes from getFilterIntensityParameter.
                filterDefaultValue = null;
                if (effectMode == 1) {
                    filterDefaultValue = getFilterDefaultDetailValue(Key.PHOTO_FILTER);
                    // Grain power is taken for mode 1 only with SUPPORT_AI_MY_FILTER, always for
                    // mode 6, and never for mode 2, where it stays 0.
                    if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)) {
                        intensity = mCameraSettings.get(Key.FILTER_GRAIN_POWER_LEVEL);
                    }
                } else if (effectMode == 6) {
                    filterDefaultValue = getFilterDefaultDetailValue(Key.PORTRAIT_FILTER);
                    intensity = mCameraSettings.get(Key.FILTER_GRAIN_POWER_LEVEL);
                } else {
                    filterDefaultValue = getFilterDefaultDetailValue(Key.VIDEO_FILTER);
                }

                // Default arrays are indexed as 1 temperature, 2 contrast, 3 saturation; a
                // temperature setting of 5 against a default of 2 gives 3.
                temperature = mCameraSettings.get(Key.FILTER_TEMPERATURE_LEVEL) - filterDefaultValue[1];
                saturation = mCameraSettings.get(Key.FILTER_SATURATION_LEVEL) - filterDefaultValue[3];
                contrast = mCameraSettings.get(Key.FILTER_CONTRAST_LEVEL) - filterDefaultValue[2];

                FilterParameter.Builder filterParameterBuilder = new FilterParameter.Builder();
                filterParameterBuilder.intensity = getFilterIntensityParameter(effectMode);
                filterParameterBuilder.temperature = temperature;
                filterParameterBuilder.saturation = saturation;
                filterParameterBuilder.contrast = contrast;
                filterParameterBuilder.grainPower = intensity;
                filterParameter = filterParameterBuilder.build();
                break;
            // Mode 0 keeps the empty builder defaults built above.
            case 0:
                break;
            default:
                throw new UnsupportedOperationException(DebugLogger.withValue(effectMode, "getFilterParameter : invalid effect processor mode "));
        }

        return filterParameter;
    }

    /**
     * Returns the parameter string for one filter in a swipe transition, read from the filter
     * manager's stored detail values rather than from current settings.
     */
    private String getFilterParameterForTransition(int filterId) {
        // Id -1000 and filters without stored detail values or with fewer values than the AI
        // my-filter key list both give an empty parameter string.
        if (filterId == -1000) {
            return "";
        }

        FilterManager filterManager = mCameraContext.getFilterManager();
        int[] currentFilterValue = filterManager.getFilterDetailValue(filterId);
        if (currentFilterValue == null) {
            return "";
        }

        if (currentFilterValue.length < AI_MY_FILTER_SETTING_KEY_LIST.length) {
            return "";
        }

        // Offsets use the same default lookup as live filters, so a transition frame and the
        // settled filter are given matching values.
        int[] filterDefaultValue = getFilterDefaultDetailValue(filterId);
        FilterParameter.Builder filterParameterBuilder = new FilterParameter.Builder();
        // Intensity is the stored value as is, without the legacy multiplier applied in
        // getFilterIntensityParameter.
        filterParameterBuilder.intensity = currentFilterValue[0];
        filterParameterBuilder.temperature = currentFilterValue[1] - filterDefaultValue[1];
        filterParameterBuilder.contrast = currentFilterValue[2] - filterDefaultValue[2];
        filterParameterBuilder.saturation = currentFilterValue[3] - filterDefaultValue[3];
        // Grain power is sent only when the current processor mode is 1 or 6; in other modes it is
        // 0.
        filterParameterBuilder.grainPower = mSecEffectProcessorMode == 1
                || mSecEffectProcessorMode == 6
                ? currentFilterValue[4] : 0;
        FilterParameter filterParameter = filterParameterBuilder.build();

        return getFilterParameterString(filterParameter);
    }

    /**
     * Formats parameters for setEffectParameter; which fields appear depends on the enabled
     * features, so for example an intensity of 70 without either AI feature gives "intensity=70".
     */
    private String getFilterParameterString(FilterParameter filterParameter) {
        // SUPPORT_AI_MY_FILTER adds grain_power, the mass-model feature alone stops at saturation,
        // and neither feature sends intensity only.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)) {
                return String.format(Locale.UK, "intensity=%d,temperature=%d,contrast=%d,saturation=%d,grain_power=%d",
                        filterParameter.intensity(),
                        filterParameter.temperature(),
                        filterParameter.contrast(),
                        filterParameter.saturation(),
                        filterParameter.grainPower());
            } else {
                return String.format(Locale.UK, "intensity=%d,temperature=%d,contrast=%d,saturation=%d",
                        filterParameter.intensity(),
                        filterParameter.temperature(),
                        filterParameter.contrast(),
                        filterParameter.saturation());
            }
        } else {
            // Locale.UK keeps the digits in ASCII form whatever the device locale is.
            return String.format(Locale.UK, "intensity=%d", filterParameter.intensity());
        }
    }

    /**
     * Reapplies the detail sliders to the mode that is showing; recording is checked before
     * portrait, and anything else is treated as photo.
     */
    private void handleFilterDetailSettingChanged() {
        // Each branch updates the live preview parameters first and then the saved-picture filter
        // info, skipping the latter for filter 10002.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            // Recording mode
            FilterParameter filterParameter = getFilterParameter(2);
            setEffectProcessorParameter(getFilterParameterString(filterParameter));
            if (mCameraSettings.get(Key.VIDEO_FILTER) != 10002) {
                setFilterForProcessingPicture(mCameraSettings.get(Key.VIDEO_FILTER), filterParameter);
            }
        } else if (mCameraContext.getShootingModeFeature().isPortraitMode()) {
            // Portrait mode
            FilterParameter filterParameter = getFilterParameter(6);
            setEffectProcessorParameter(getFilterParameterString(filterParameter));
            if (mCameraSettings.get(Key.PORTRAIT_FILTER) != 10002) {
                setFilterForProcessingPicture(mCameraSettings.get(Key.PORTRAIT_FILTER), filterParameter);
            }
        } else {
            // Photo mode
            FilterParameter filterParameter = getFilterParameter(1);
            setEffectProcessorParameter(getFilterParameterString(filterParameter));
            if (mCameraSettings.get(Key.PHOTO_FILTER) != 10002) {
                setFilterForProcessingPicture(mCameraSettings.get(Key.PHOTO_FILTER), filterParameter);
            }
        }
    }

    /**
     * Every key added here must also be handled in onCameraSettingChanged, since start() registers
     * this object for the whole list.
     */
    private void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(Key.BACK_PHOTO_FILTER);
        mSettingChangedListenerKeys.add(Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.BACK_PORTRAIT_FILTER);
        mSettingChangedListenerKeys.add(Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.BACK_MACRO_FILTER);
        mSettingChangedListenerKeys.add(Key.BACK_MACRO_FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.BACK_VIDEO_FILTER);
        mSettingChangedListenerKeys.add(Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.FILTER_EFFECT_ENABLED);
        mSettingChangedListenerKeys.add(Key.FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.FILTER_TEMPERATURE_LEVEL);
        mSettingChangedListenerKeys.add(Key.FILTER_SATURATION_LEVEL);
        mSettingChangedListenerKeys.add(Key.FILTER_CONTRAST_LEVEL);
        mSettingChangedListenerKeys.add(Key.FILTER_GRAIN_POWER_LEVEL);
        mSettingChangedListenerKeys.add(Key.FRONT_PHOTO_FILTER);
        mSettingChangedListenerKeys.add(Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.FRONT_PORTRAIT_FILTER);
        mSettingChangedListenerKeys.add(Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.FRONT_VIDEO_FILTER);
        mSettingChangedListenerKeys.add(Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL);
        mSettingChangedListenerKeys.add(Key.SAVE_AS_FLIPPED);
    }

    /**
     * Modes 1, 4, 5 and 6 use the photo Display P3 capability, mode 2 the video one, and any other
     * mode, including 0, reports false.
     */
    private boolean isColorSpaceModeDisplayP3Available() {
        switch (mSecEffectProcessorMode) {
            case 1:
            case 4:
            case 5:
            case 6:
                return mEngine.getCapability().isColorSpaceModeDisplayP3Supported();
            case 2:
                return mEngine.getCapability().isVideoColorSpaceModeDisplayP3Supported();
            default:
                break;
        }

        return false;
    }

    public boolean isEffectProcessorActivated() {
        return mSecEffectProcessor != null;
    }

    /**
     * Back-facing keys count only while facing is 0 and front-facing keys only while facing is 1;
     * keys for neither side always pass.
     */
    private boolean isValidFacing(Key key) {
        final int facing = mCameraSettings.getCameraFacing();
        switch (key) {
            case BACK_PHOTO_FILTER:
            case BACK_MACRO_FILTER:
            case BACK_PORTRAIT_FILTER:
            case BACK_VIDEO_FILTER:
            case BACK_PHOTO_FILTER_INTENSITY_LEVEL:
            case BACK_MACRO_FILTER_INTENSITY_LEVEL:
            case BACK_PORTRAIT_FILTER_INTENSITY_LEVEL:
            case BACK_VIDEO_FILTER_INTENSITY_LEVEL:
                return facing == 0;
            case FRONT_PHOTO_FILTER:
            case FRONT_PORTRAIT_FILTER:
            case FRONT_VIDEO_FILTER:
            case FRONT_PHOTO_FILTER_INTENSITY_LEVEL:
            case FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL:
            case FRONT_VIDEO_FILTER_INTENSITY_LEVEL:
                return facing == 1;
            default:
                return true;
        }
    }

    /**
     * Filter keys count only in their own mode: photo and macro keys in 1, portrait keys in 6,
     * video keys in 2; other keys always pass.
     */
    private boolean isValidMode(Key key) {
        switch (key) {
            case BACK_PHOTO_FILTER:
            case FRONT_PHOTO_FILTER:
            case BACK_MACRO_FILTER:
            case BACK_PHOTO_FILTER_INTENSITY_LEVEL:
            case FRONT_PHOTO_FILTER_INTENSITY_LEVEL:
            case BACK_MACRO_FILTER_INTENSITY_LEVEL:
                return mSecEffectProcessorMode == 1;
            case BACK_PORTRAIT_FILTER:
            case FRONT_PORTRAIT_FILTER:
            case BACK_PORTRAIT_FILTER_INTENSITY_LEVEL:
            case FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL:
                return mSecEffectProcessorMode == 6;
            case BACK_VIDEO_FILTER:
            case FRONT_VIDEO_FILTER:
            case BACK_VIDEO_FILTER_INTENSITY_LEVEL:
            case FRONT_VIDEO_FILTER_INTENSITY_LEVEL:
                return mSecEffectProcessorMode == 2;
            default:
                return true;
        }
    }

    private void registerSettingChangedListener(Key key) {
        mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private void unregisterSettingChangedListener(Key key) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    /**
     * Copies the filter's stored detail values into the shared detail setting keys, index by
     * index, so getFilterParameter reads that filter's own values; it does nothing without an AI
     * my-filter feature or when no values are stored.
     */
    private void refreshFilterDetailSetting(int filterId) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            FilterManager filterManager = mCameraContext.getFilterManager();
            int[] filterDetailValueArray = filterManager.getFilterDetailValue(filterId);
            if (filterDetailValueArray == null) {
                return;
            }
            // The stored array must hold at least as many values as the key list, since each index
            // is read without a length check.
            for (int i = 0; i < AI_MY_FILTER_SETTING_KEY_LIST.length; i++) {
                mCameraSettings.set(AI_MY_FILTER_SETTING_KEY_LIST[i], filterDetailValueArray[i]);
            }
        }
    }

    /**
     * Recording mode leaves the processor's capture size unchanged; other modes use the size of
     * the selected camera resolution.
     */
    private void setCaptureSize() {
        if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
            Size size = CameraResolution.getSize(mCameraSettings.get(Key.CAMERA_RESOLUTION));
            mSecEffectProcessor.setCaptureSize(size.getWidth(), size.getHeight());
        }
    }

    /**
     * Only the saved-picture side is changed here; the preview effect for color tune is set
     * separately.
     */
    private void setColorTuneForProcessingPicture() {
        mEngine.setPrivateSetting(MakerPrivateKey.FILTER_INFO, getColorTuneFilterInfo());
    }

    /**
     * Does nothing while no processor exists, and a NullPointerException thrown inside is logged
     * and swallowed.
     */
    private void setEffectProcessorParameter(final String parameter) {
        try {
            if (isEffectProcessorActivated()) {
                mSecEffectProcessor.setEffectParameter(parameter);
            }
        } catch (NullPointerException ignored) {
            Log.w(TAG, "mSecEffectProcessor is null");
        }
    }

    /**
     * Byte-array variant with the same guard and the same handling of NullPointerException.
     */
    private void setEffectProcessorParameter(final int effectId, final byte[] data) {
        try {
            if (isEffectProcessorActivated()) {
                mSecEffectProcessor.setEffectParameter(effectId, data);
            }
        } catch (NullPointerException ignored) {
            Log.w(TAG, "mSecEffectProcessor is null");
        }
    }

    /**
     * Applies a filter to both preview and saved pictures, then sends the parameter string last so
     * it acts on the effect just set.
     */
    private void setFilter(final int filterId, final FilterParameter filterParameter) {
        Log.i(TAG, "setFilter : filterId = " + filterId);

        if (!isEffectProcessorActivated()) {
            Log.w(TAG, "setFilter : Returned, because EffectProcessor is not activated.");
            return;
        }

        // Filter 0 sends NONE filter info for saved pictures and selects effect 400 on the
        // preview.
        if (filterId == 0) {
            setFilterForProcessingPicture(filterId, filterParameter);
            mSecEffectProcessor.setEffect(400);
        } else if (filterId == 10002) {
            mSecEffectProcessor.setEffect("[TEMP]my_filter_preview.sel");
        } else {
            setFilterForProcessingPicture(filterId, filterParameter);
            mSecEffectProcessor.setEffect(mCameraContext.getFilterManager().getFilterSettingString(filterId));
        }

        setEffectProcessorParameter(getFilterParameterString(filterParameter));
    }

    /**
     * While a capture is running, only the flag is recorded and the requested id and parameters
     * are not kept; handleCaptureCompleted later reapplies the photo filter.
     */
    private void setFilterForProcessingPicture(final int filterId, final FilterParameter filterParameter) {
        if (mCameraContext.isCapturing()) {
            mIsNeedToSetFilterAfterCaptureCompleted = true;
            return;
        }
        mEngine.setPrivateSetting(MakerPrivateKey.FILTER_INFO, getFilterInfo(filterId, filterParameter));
    }

    /**
     * Sets 60 fps on the processor only in recording mode at a 60 fps camcorder resolution;
     * otherwise the processor's frame rate is left untouched.
     */
    private void setFpsParam() {
        if (mCameraContext.getShootingModeFeature().isRecordingMode()
                && CameraResolution.is60FpsCamcorderResolution(
                Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION)))) {
            mSecEffectProcessor.setProcessorParameter("processor,fps=60");
        }
    }

    private void setSaveAsFlipped(final int enable) {
        mSecEffectProcessor.setSaveAsFlipped(enable);
    }

    /**
     * Sound is muted when requested or when the global "zen_mode" setting reads 2; a missing
     * setting defaults to 0.
     */
    private void setStickerSoundMute(final boolean mute) {
        try {
            if (isEffectProcessorActivated()) {
                int zenMode = Settings.Global.getInt(mCameraContext.getActivity().getContentResolver(),
                        "zen_mode", 0);
                Log.v(TAG, "setStickerSoundMute : " + mute + ", zenMode : " + zenMode);
                mSecEffectProcessor.setProcessorParameter(mute || zenMode == 2 ? "sticker,mute=1" : "sticker,mute=0");
            }
        } catch (NullPointerException e) {
            Log.w(TAG, "mSecEffectProcessor is null");
        }
    }

    /**
     * Builds the processor once per lifecycle; a second call while one exists returns early,
     * keeping the earlier mode and texture.
     */
    public void createEffectProcessor(int secEffectMode, int rotation, Handler handler) {
        DebugLogger.logTwoValues(secEffectMode, rotation, "createEffectProcessor - mode:", ", rotation : ", TAG);

        if (mSecEffectProcessor != null) {
            Log.w(TAG, "createEffectProcessor : returned because mSecEffectProcessor is not null.");
            return;
        }

        // The mode is stored before construction so isValidMode and the filter helpers use it from
        // here on.
        mSecEffectProcessorMode = secEffectMode;

        // With either rotate feature, only the back camera picks a surface mode of 3 or 0 from the
        // rotation's parity; the front camera uses the constructor without a mode.
        if (ConfigHolder.isEnabled(CameraFeature.ROTATE_EFFECT_SURFACE)
                || ConfigHolder.isEnabled(CameraFeature.INVERSE_ROTATE_EFFECT_SURFACE)) {
            if (mCameraSettings.getCameraFacing() == 0) {
                int mode;

                // Tablets not in screen orientation 2 swap the parity test: even rotations check
                // ROTATE_EFFECT_SURFACE, odd ones INVERSE_ROTATE_EFFECT_SURFACE.
                if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)
                        && ConfigHolder.getInt(CameraConfigKey.SCREEN_ORIENTATION) != 2) {
                    if (0 == rotation % 2) {
                        mode = ConfigHolder.isEnabled(CameraFeature.ROTATE_EFFECT_SURFACE) ? 3 : 0;
                    } else {
                        mode = ConfigHolder.isEnabled(CameraFeature.INVERSE_ROTATE_EFFECT_SURFACE) ? 3 : 0;
                    }
                } else {
                    // Example: a phone with ROTATE_EFFECT_SURFACE at rotation 1 gives 1 % 2 == 1,
                    // so mode is 3.
                    if (1 == rotation % 2) {
                        mode = ConfigHolder.isEnabled(CameraFeature.ROTATE_EFFECT_SURFACE) ? 3 : 0;
                    } else {
                        mode = ConfigHolder.isEnabled(CameraFeature.INVERSE_ROTATE_EFFECT_SURFACE) ? 3 : 0;
                    }
                }

                mSecEffectProcessor = new SecEffectProcessor(mCameraContext.getApplicationContext(), 0,
                        mode, handler.getLooper());
            } else {
                mSecEffectProcessor = new SecEffectProcessor(mCameraContext.getApplicationContext(), 0, handler.getLooper());
            }
        } else {
            // Without the rotate features, the back camera at rotation 1 or 3 uses surface mode 3,
            // and every other case uses the default constructor.
            if (mCameraSettings.getCameraFacing() == 0 && (rotation == 1 || rotation == 3)) {
                mSecEffectProcessor = new SecEffectProcessor(mCameraContext.getApplicationContext(), 0,
                        3, handler.getLooper());
            } else {
                mSecEffectProcessor = new SecEffectProcessor(mCameraContext.getApplicationContext(), 0, handler.getLooper());
            }
        }
        mSecEffectProcessor.setEffectProcessorListener(mSecEffectProcessorListener);

        // The input texture is sized to the preview's fixed surface size, the same size the
        // snapshot path uses to decode YUV frames.
        mSurfaceTexture = new SurfaceTexture(0);
        mSurfaceTexture.setDefaultBufferSize(mCameraContext.getPreviewManager().getFixedSurfaceSize().getWidth(),
                mCameraContext.getPreviewManager().getFixedSurfaceSize().getHeight());
        // In recording mode getHdrVideos 1 maps to profile 2 and 2 maps to profile 1; every other
        // case, including all photo modes, uses 0.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (mCameraSettings.getHdrVideos() == 1) {
                mSecEffectProcessor.setDynamicRangeProfiles(2);
            } else if (mCameraSettings.getHdrVideos() == 2) {
                mSecEffectProcessor.setDynamicRangeProfiles(1);
            } else {
                mSecEffectProcessor.setDynamicRangeProfiles(0);
            }
        } else {
            mSecEffectProcessor.setDynamicRangeProfiles(0);
        }
    }

    /**
     * Stops and releases the processor before detaching the listener; a second call finds both
     * fields null and only resets the mode.
     */
    public void destroyEffectProcessor() {
        Log.i(TAG, "destroyEffectProcessor");
        if (mSecEffectProcessor != null) {
            mSecEffectProcessor.stopProcessing();
            mSecEffectProcessor.release();
            mSecEffectProcessor.setEffectProcessorListener(null);
            mSecEffectProcessor = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        // With mode 0, mode-specific setting changes fail isValidMode and enableFilterBypass
        // leaves the filter unchanged.
        mSecEffectProcessorMode = 0;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Completes a deferred filter update, using the photo filter with mode-1 parameters whatever
     * mode deferred it, and skipping filter 10002.
     */
    public void handleCaptureCompleted() {
        if (mIsNeedToSetFilterAfterCaptureCompleted) {
            mIsNeedToSetFilterAfterCaptureCompleted = false;
            if (mCameraSettings.get(Key.PHOTO_FILTER) != 10002) {
                setFilterForProcessingPicture(mCameraSettings.get(Key.PHOTO_FILTER), getFilterParameter(1));
            }
        }
    }

    /**
     * Reloads the temporary my-filter preview effect and resends parameters for the current mode;
     * getFilterParameter throws for modes outside 0, 1, 2, 4 and 6.
     */
    public void handleMyFilterExtractCompleted() {
        if (!isEffectProcessorActivated()) {
            Log.w(TAG, "handleMyFilterExtractCompleted : Returned, because EffectProcessor is not activated.");
            return;
        }

        mSecEffectProcessor.setEffect("[TEMP]my_filter_preview.sel");
        setEffectProcessorParameter(getFilterParameterString(getFilterParameter(mSecEffectProcessorMode)));
    }

    /**
     * Loads the current, previous and next filters with their transition parameters so a swipe can
     * blend between them.
     */
    public void initEffectChangeAnimation(int currentFilterId, int prevFilterId, int nextFilterId) {
        if (!isEffectProcessorActivated()) {
            Log.w(TAG, "initEffectChangeAnimation : return because EffectProcessor is not activated");
            return;
        }
        String currentEffect = mCameraContext.getFilterManager().getFilterSettingString(currentFilterId);
        String prevEffect = mCameraContext.getFilterManager().getFilterSettingString(prevFilterId);
        String nextEffect = mCameraContext.getFilterManager().getFilterSettingString(nextFilterId);
        Log.d(TAG, "initEffectChangeAnimation curEffect : " + currentEffect
                + ", prevEffect : " + prevEffect
                + ", nextEffect : " + nextEffect);
        // Parameter strings may be empty for id -1000 or for filters without stored detail values.
        String currentEffectParameter = getFilterParameterForTransition(currentFilterId);
        String prevEffectParameter = getFilterParameterForTransition(prevFilterId);
        String nextEffectParameter = getFilterParameterForTransition(nextFilterId);
        mSecEffectProcessor.setEffectForTransition(currentEffect, prevEffect, nextEffect);
        mSecEffectProcessor.setEffectParameterForTransition(currentEffectParameter, prevEffectParameter, nextEffectParameter);
        // Resets the transition state after loading; updateEffectChangeAnimation then drives it
        // with nonzero values.
        mSecEffectProcessor.setEffectParameter("transition_effect=0");
    }

    /**
     * Returns false whether or not the processor is active.
     */
    public boolean isEffectProcessorTakePictureRequired() {
        if (!isEffectProcessorActivated()) {
            return false;
        }

        ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT);

        return false;
    }

    /**
     * Ignores changes while no processor exists or when the key belongs to another lens or mode,
     * then routes the key to a filter, parameter, flip or bypass update.
     */
    @Override
    public void onCameraSettingChanged(Key key, int oldValue, int newValue) {
        if (!isEffectProcessorActivated()) {
            return;
        }

        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + newValue);

        if (!isValidMode(key) || !isValidFacing(key)) {
            Log.w(TAG, "onCameraSettingChanged : Return because it is invalid condition, key=" + key.name());
            return;
        }

        // Filter changes copy the new filter's stored detail values into settings before
        // parameters are built, so the new filter's own values are used.
        switch (key) {
            case BACK_PHOTO_FILTER:
            case FRONT_PHOTO_FILTER:
                if (mCameraContext.getShootingModeFeature().isEffectSupported(mCameraSettings.getCameraFacing())) {
                    refreshFilterDetailSetting(newValue);
                    setFilter(newValue, getFilterParameter(1));
                }
                break;
            case BACK_MACRO_FILTER:
                if (mCameraContext.getShootingModeFeature().isEffectSupported(mCameraSettings.getCameraFacing())) {
                    refreshFilterDetailSetting(newValue);
                    setFilter(newValue, getFilterParameter(1));
                }
                break;
            // Unlike the photo, macro and video cases, portrait filter changes apply without
            // checking isEffectSupported.
            case BACK_PORTRAIT_FILTER:
            case FRONT_PORTRAIT_FILTER:
                refreshFilterDetailSetting(newValue);
                setFilter(newValue, getFilterParameter(6));
                break;
            case BACK_VIDEO_FILTER:
            case FRONT_VIDEO_FILTER:
                if (mCameraContext.getShootingModeFeature().isEffectSupported(mCameraSettings.getCameraFacing())) {
                    refreshFilterDetailSetting(newValue);
                    setFilter(newValue, getFilterParameter(2));
                }
                break;
            case BACK_PHOTO_FILTER_INTENSITY_LEVEL:
            case FRONT_PHOTO_FILTER_INTENSITY_LEVEL:
            case BACK_MACRO_FILTER_INTENSITY_LEVEL:
                // Intensity changes for photo, front photo and macro all rebuild mode-1 parameters
                // and read PHOTO_FILTER for the saved-picture side.
                FilterParameter filterParameter = getFilterParameter(1);
                {
                    setEffectProcessorParameter(getFilterParameterString(filterParameter));

                    if (mCameraSettings.get(Key.PHOTO_FILTER) != 10002) {
                        setFilterForProcessingPicture(mCameraSettings.get(Key.PHOTO_FILTER), filterParameter);
                    }
                }
                break;
            case BACK_PORTRAIT_FILTER_INTENSITY_LEVEL:
            case FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL:
                filterParameter = getFilterParameter(6);
                {
                    setEffectProcessorParameter(getFilterParameterString(filterParameter));

                    if (mCameraSettings.get(Key.PORTRAIT_FILTER) != 10002) {
                        setFilterForProcessingPicture(mCameraSettings.get(Key.PORTRAIT_FILTER), filterParameter);
                    }
                }
                break;
            case BACK_VIDEO_FILTER_INTENSITY_LEVEL:
            case FRONT_VIDEO_FILTER_INTENSITY_LEVEL:
                filterParameter = getFilterParameter(2);
                {
                    setEffectProcessorParameter(getFilterParameterString(filterParameter));
                    if (mCameraSettings.get(Key.VIDEO_FILTER) != 10002) {
                        setFilterForProcessingPicture(mCameraSettings.get(Key.VIDEO_FILTER), filterParameter);
                    }
                }
                break;
            // Shared detail sliders are not tied to one mode, so handleFilterDetailSettingChanged
            // picks the mode from the current shooting mode.
            case FILTER_INTENSITY_LEVEL:
            case FILTER_TEMPERATURE_LEVEL:
            case FILTER_SATURATION_LEVEL:
            case FILTER_CONTRAST_LEVEL:
            case FILTER_GRAIN_POWER_LEVEL:
                handleFilterDetailSettingChanged();
                break;
            case SAVE_AS_FLIPPED:
                setSaveAsFlipped(newValue);
                break;
            // A value of 0 turns the bypass on, setting filter 0; any other value restores the
            // mode's stored filter.
            case FILTER_EFFECT_ENABLED:
                enableFilterBypass(newValue == 0);
                break;
        }
    }

    /**
     * Updates saved-picture filter info before the preview parameter, so both use the current
     * color tune values.
     */
    public void setColorTuneEffectParameter(String parameter) {
        setColorTuneForProcessingPicture();
        setEffectProcessorParameter(parameter);
    }

    /**
     * Returns early with only a warning when no processor exists; otherwise the mode goes to
     * setHighRateRender.
     */
    public void setEffectChangeAnimationMode(int mode) {
        if (mSecEffectProcessor == null) {
            Log.w(TAG, "setEffectChangeAnimationMode : returned because mSecEffectProcessor is null.");
            return;
        }

        mSecEffectProcessor.setHighRateRender(mode);
    }

    public void setEffectParameter(String parameter) {
        setEffectProcessorParameter(parameter);
    }

    /**
     * Does nothing while no processor exists; otherwise the surface is passed to the processor.
     */
    public void setMotionPhotoSurface(Surface surface) {
        if (!isEffectProcessorActivated()) {
            Log.w(TAG, "setMotionPhotoSurface : Returned because effect processor is not activated.");
            return;
        }

        Log.v(TAG, "setMotionPhotoSurface");
        mSecEffectProcessor.setMotionPhotoSurface(surface);
    }

    /**
     * Registers for every key from the constructor's list; stop() removes the same set.
     */
    public void start() {
        mSettingChangedListenerKeys.forEach(this::registerSettingChangedListener);
    }

    /**
     * Requires createEffectProcessor first, since the processor and input texture are used without
     * null checks.
     */
    public void startEffectProcessor(Surface surface) {
        Log.i(TAG, "startEffectProcessor");
        // Setup order is initialize, data space, input and output surfaces, camera mode and flip,
        // then startProcessing, with the filter applied only after processing starts.
        mSecEffectProcessor.initialize();
        mSecEffectProcessor.setDataSpace(isColorSpaceModeDisplayP3Available() ? 1 : 0);
        mSecEffectProcessor.setInputSurface(mSurfaceTexture);
        mSecEffectProcessor.setOutputSurface(surface, 0);

        // Facing 0 sets camera mode 0; any other facing sets 1.
        mSecEffectProcessor.setCameraMode(mCameraSettings.getCameraFacing() == 0 ? 0 : 1);

        // The flip setting and the FRONT_WIDE 30 fps parameter are applied only for facing 1.
        if (mCameraSettings.getCameraFacing() == 1) {
            setSaveAsFlipped(mCameraSettings.get(Key.SAVE_AS_FLIPPED));
            if (mCameraSettings.getCameraId() == CameraId.FRONT_WIDE) {
                mSecEffectProcessor.setProcessorParameter("processor,fps=30");
                Log.v(TAG, "setProcessorParameter, processor,fps=30");
            }
        }
        mSecEffectProcessor.startProcessing();

        // Runs after startProcessing, so a 60 fps recording setting follows any fps value set
        // above.
        setFpsParam();

        // Modes without a case here, including 0, start with no filter or effect chosen.
        switch (mSecEffectProcessorMode) {
            case 1:
                refreshFilterDetailSetting(mCameraSettings.get(Key.PHOTO_FILTER));
                // A MODE_CUSTOM_SETTING of 39 shows the macro filter, yet detail values are still
                // refreshed from PHOTO_FILTER.
                if (mCameraSettings.get(Key.MODE_CUSTOM_SETTING) == 39) {
                    setFilter(mCameraSettings.get(Key.BACK_MACRO_FILTER), getFilterParameter(1));
                } else {
                    setFilter(mCameraSettings.get(Key.PHOTO_FILTER), getFilterParameter(1));
                }
                break;
            case 2:
                refreshFilterDetailSetting(mCameraSettings.get(Key.VIDEO_FILTER));
                setFilter(mCameraSettings.get(Key.VIDEO_FILTER), getFilterParameter(2));
                break;
            // Color tune mode sets its saved-picture info and effect 425, and sends tune values
            // only while MANUAL_COLOR_TUNE is nonzero.
            case 4:
                setColorTuneForProcessingPicture();
                mSecEffectProcessor.setEffect(425);
                if (mCameraSettings.get(Key.MANUAL_COLOR_TUNE) != 0) {
                    setColorTuneEffectParameter(getColorTuneParameterString());
                }
                break;
            // Mode 5 selects effect 450 and sends no filter parameters.
            case 5:
                mSecEffectProcessor.setEffect(450);
                break;
            case 6:
                refreshFilterDetailSetting(mCameraSettings.get(Key.PORTRAIT_FILTER));
                setFilter(mCameraSettings.get(Key.PORTRAIT_FILTER), getFilterParameter(6));
                break;
        }
    }

    /**
     * Does nothing without a processor; otherwise the surface becomes the processor's recording
     * surface, and stopRecording clears it with null.
     */
    public void startRecording(Surface surface) {
        if (!isEffectProcessorActivated()) {
            Log.w(TAG, "startRecording : Returned because multi camera processor is not activated.");
            return;
        }

        Log.v(TAG, "startRecording");
        mSecEffectProcessor.setRecordingSurface(surface);
    }

    /**
     * Waits for a pending preview picture callback only while the engine reports an active
     * processor, then unregisters listeners whether or not the wait completed.
     */
    public void stop() {
        // An interrupt ends the wait early with a warning; the thread's interrupt status is not
        // restored.
        if (mEngine.isEffectProcessorActivated() && mPreviewPictureCallbackLatch.getCount() != 0) {
            Log.d(TAG, "EffectController : preview picture callback latch - start");

            try {
                mPreviewPictureCallbackLatch.await(PREVIEW_PICTURE_CALLBACK_LATCH_WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.w(TAG, "Interrupted while waiting preview picture callback latch.");
            }

            Log.d(TAG, "EffectController : preview picture callback latch - end");
        }
        mSettingChangedListenerKeys.forEach(this::unregisterSettingChangedListener);
    }

    /**
     * Passing null as the recording surface ends output to the recorder; the processor keeps
     * running.
     */
    public void stopRecording() {
        if (!isEffectProcessorActivated()) {
            Log.w(TAG, "stopRecording : Returned because multi camera processor is not activated.");
            return;
        }

        Log.v(TAG, "stopRecording");
        mSecEffectProcessor.setRecordingSurface(null);
    }

    /**
     * Returns with a warning when no processor exists; otherwise the result arrives later in the
     * listener, as STILL_IMAGE or the two-buffer watermark message.
     */
    public void takePicture(ByteBuffer customWatermarkByte, CaptureInfo captureInfo, WatermarkInfo watermarkInfo) {

        if (!isEffectProcessorActivated()) {
            Log.w(TAG, "takePicture : Returned, because EffectProcessor is not activated.");
            return;
        }

        Log.i(TAG, "takePicture");
        // Stored before the request is sent so the callback reads this capture's orientation and
        // info.
        mCaptureInfo = captureInfo;
        // On high-resolution devices a DVFS lock with argument 1000 is acquired before the capture
        // request is sent.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION)
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION)) {
            mCameraContext.acquireDvfsLock(1000);
        }

        // HEIF setting 1 sends format flag 1; any other value sends 0.
        int heifImageFormat = mCameraSettings.get(Key.HEIF) == 1 ? 1 : 0;

        mSecEffectProcessor.takepicture(customWatermarkByte, heifImageFormat, watermarkInfo);
    }

    /**
     * The snapshot result is delivered asynchronously as SNAP_IMAGE and handled only while a
     * TAKE_PREVIEW_SNAPSHOT request waits.
     */
    public void takePreviewSnapshot() {
        if (!isEffectProcessorActivated()) {
            Log.e(TAG, "takePreviewSnapshot : Returned, because EffectProcessor is not activated.");
            return;
        }

        Log.i(TAG, "takePreviewSnapshot");
        mSecEffectProcessor.snapshot();
    }

    /**
     * Result arrives as STILL_IMAGE in recording mode, where the listener notifies
     * TAKE_VIDEO_SNAPSHOT.
     */
    public void takeVideoSnapshot(CaptureInfo captureInfo) {

        if (!isEffectProcessorActivated()) {
            Log.e(TAG, "takeVideoSnapshot : Returned, because EffectProcessor is not activated.");
            return;
        }

        Log.i(TAG, "takeVideoSnapshot");
        // Stored first so the recording-mode callback passes this snapshot's capture info to the
        // listener.
        mCaptureInfo = captureInfo;

        int heifImageFormat = mCameraSettings.get(Key.HEIF) == 1 ? 1 : 0;

        mSecEffectProcessor.takepicture(heifImageFormat);
    }

    /**
     * Maps the effect direction in degrees to a swipe index: 0 gives 1, 90 gives 0, 180 gives 3,
     * and any other value, such as 270, gives 2.
     */
    public void updateEffectAnimationDirection(int playingEffectDirection) {
        mSwipeDirection = "swipe_direction=";
        switch (playingEffectDirection) {
            case 0:
                mSwipeDirection += 1;
                break;
            case 90:
                mSwipeDirection += 0;
                break;
            case 180:
                mSwipeDirection += 3;
                break;
            default:
                mSwipeDirection += 2;
                break;
        }
    }

    /**
     * Combines the given transition value with the stored swipe suffix; for example 5 with
     * direction 180 sends "transition_effect=5,swipe_direction=3".
     */
    public void updateEffectChangeAnimation(int effectDirection) {
        if (!isEffectProcessorActivated()) {
            Log.e(TAG, "updateEffectChangeAnimation : Returned, because EffectProcessor is not activated.");
            return;
        }

        DebugLogger.log(effectDirection, "updateEffectChangeAnimation : ", TAG);
        // Unlike most setters, the parameter goes straight to the processor, with no
        // NullPointerException guard.
        String effectParameterBuilder = "transition_effect=" +
                effectDirection +
                ",";
        mSecEffectProcessor.setEffectParameter(effectParameterBuilder + mSwipeDirection);
    }

    /**
     * Reapplies the portrait or photo filter through setFilter, which updates the preview effect
     * as well as the saved-picture info.
     */
    public void updateFilterForProcessingPicture() {
        int filterId;
        FilterParameter filterParameter;

        // Only portrait mode is told apart here; every other shooting mode uses the photo filter
        // with mode-1 parameters.
        if (mCameraContext.getShootingModeFeature().isPortraitMode()) {
            filterId = mCameraSettings.get(Key.PORTRAIT_FILTER);
            filterParameter = getFilterParameter(6);
        } else {
            filterId = mCameraSettings.get(Key.PHOTO_FILTER);
            filterParameter = getFilterParameter(1);
        }

        setFilter(filterId, filterParameter);
    }
}
