/*
 * Routes per-frame capture results to callback forwarders stored by callback type, with a default
 * event handler whose looper is fixed at construction. Callers register forwarders through
 * setCallback or registerCallbackForwarder, then push each capture result through sendCallback or
 * sendCallbacks. Dynamic-shot info and sun-detection info have their own paths. Each compares the
 * new values with the last ones it sent and forwards or logs only on a change. Values set by
 * setInjectedDSC override or merge into the incoming dynamic-shot values until they are set back
 * to a negative number.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DynamicShotInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.ResultCallbackForwarder;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.LightSource;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.PostProcessThread;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

class MakerCallbackManager {
    /**
     * Negative sentinel meaning "no injection": sendDynamicShotInfoCallback applies an injected
     * value only when it is zero or more.
     */
    private static final int DEFAULT_INJECTED_DS_VALUE = -10;

    @NonNull
    private final String TAG;
    @NonNull
    private final Handler eventHandler;
    /**
     * Read once here, so debug settings changed later do not affect an existing instance.
     */
    private final boolean enablePppLogging;
    private final Map<MakerCallbackType, CallbackForwarder<? extends MakerCallback>> callbackForwarderMap = new HashMap<>();
    private int injectedDsCondition = DEFAULT_INJECTED_DS_VALUE;
    private int injectedDsExtraInfo = DEFAULT_INJECTED_DS_VALUE;
    /**
     * Last sun-detection values logged. They start at Integer.MIN_VALUE so that the first real
     * result is treated as a change and logged.
     */
    private int lightSource = Integer.MIN_VALUE;
    private int confidenceScore = Integer.MIN_VALUE;

    public MakerCallbackManager(@NonNull String tag, @Nullable Handler handler) {
        //the handler of eventHandler is final variable, so it cannot be changed.
        Looper handlerLooper;
        // The looper is chosen in this order: the given handler's looper, then the calling
        // thread's looper, then the main looper.
        if (handler == null) {
            handlerLooper = Looper.myLooper();
            if (handlerLooper == null) {
                handlerLooper = Looper.getMainLooper();
                if (handlerLooper == null) {
                    throw new IllegalArgumentException("No handler given, and current thread has no looper!");
                }
            }
        } else {
            handlerLooper = handler.getLooper();
        }
        eventHandler = new Handler(handlerLooper);
        this.TAG = tag;
        this.enablePppLogging = DebugUtils.isDebugModeEnabled() && DebugUtils.isPppLoggingEnabled();
    }

    /**
     * Builds a new array on each call, so a caller can change it without affecting others. It
     * yields light source 0 and confidence 0 when a result carries no sun-detection info.
     */
    public static int[] getDefaultSunDetectionResult() {
        return new int[]{0, 0, 0, 0, 0, 0};
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getCallback(@NonNull MakerCallbackType type) {
        // Returns the stored forwarder itself when it is an instance of the type's callback class.
        // It returns null when nothing is registered or the class differs. The cast to T is
        // unchecked, so the caller's T must match that class.
        Class<?> clazz = type.getCallbackClass();
        return (T) Optional.ofNullable(callbackForwarderMap.get(type))
                .filter(clazz::isInstance)
                .map(clazz::cast)
                .orElse(null);
    }

    @VisibleForTesting
    public DynamicShotInfo getDynamicShotInfo() {
        // Exposes the forwarder's mutable holder, which sendDynamicShotInfoCallback overwrites on
        // every change. It is null unless a DynamicShotInfoCallbackForwarder is registered.
        return Optional.ofNullable(callbackForwarderMap.get(MakerCallbackType.DYNAMIC_SHOT_INFO_CALLBACK))
                .filter(DynamicShotInfoCallbackForwarder.class::isInstance)
                .map(DynamicShotInfoCallbackForwarder.class::cast)
                .map(forwarder -> forwarder.dynamicShotInfo)
                .orElse(null);
    }

    @NonNull
    public Handler getEventHandler() {
        return eventHandler;
    }

    public <T extends MakerCallback> void registerCallbackForwarder(@NonNull MakerCallbackType callbackType, @Nullable CallbackForwarder<T> forwarder) {
        CLog.i(TAG, "register %s - %s", callbackType, forwarder);
        // Replaces any forwarder already stored for this type. A null forwarder is stored as well,
        // and later sends then skip that type without logging.
        callbackForwarderMap.put(callbackType, forwarder);
    }

    public void sendCallback(@NonNull MakerCallbackType callbackType, @Nullable CamDevice camDevice, @Nullable Long timestampNanos,
                             @NonNull CaptureResult result) {
        final CallbackForwarder<?> forwarder = callbackForwarderMap.get(callbackType);
        // Only a ResultCallbackForwarder can take a raw CaptureResult. Another forwarder kind is
        // logged as an error, and a missing forwarder is skipped silently.
        if (forwarder instanceof ResultCallbackForwarder) {
            ResultCallbackForwarder<?> callbackSender = (ResultCallbackForwarder<?>) forwarder;
            callbackSender.processResult(camDevice, timestampNanos, result);
        } else if (forwarder != null) {
            CLog.e(TAG, "sendCallback fail - not found callback sender : callbackType(%s)", callbackType);
        }
    }

    public void sendCallbacks(@NonNull List<MakerCallbackType> callbackTypeList, @Nullable CamDevice cameraDevice,
                              @Nullable Long timestampNanos, @NonNull CaptureResult result) {
        // Sends run on the calling thread in list order, so a type listed twice is sent twice.
        for (MakerCallbackType callbackType : callbackTypeList) {
            this.sendCallback(callbackType, cameraDevice, timestampNanos, result);
        }
    }

    public void sendDynamicShotInfoCallback(@Nullable CamDevice camDevice, @Nullable Long timestampNanos,
                                            @NonNull CaptureResult result, int dsCondition, int dsExtraInfo,
                                            @Nullable String runningPhysicalId, @Nullable String runningSubPhysicalId) {
        // Injected extra-info bits are OR-ed into the incoming value, while an injected condition
        // replaces it. Example: incoming extra info 0x1 with injected 0x4 gives 0x5, and an
        // injected condition of 3 replaces any incoming condition.
        if (injectedDsExtraInfo >= 0) {
            CLog.i(TAG, "Injecting dsExtraInfo value: 0x%x ", injectedDsExtraInfo);
            dsExtraInfo |= injectedDsExtraInfo;
        }
        if (injectedDsCondition >= 0) {
            CLog.i(TAG, "Injecting dsCondition value: 0x%x ", injectedDsCondition);
            dsCondition = injectedDsCondition;
        }

        final CallbackForwarder<?> forwarder = callbackForwarderMap.get(MakerCallbackType.DYNAMIC_SHOT_INFO_CALLBACK);
        if (forwarder instanceof DynamicShotInfoCallbackForwarder) {
            final DynamicShotInfoCallbackForwarder dynamicShotInfoCallbackSender = (DynamicShotInfoCallbackForwarder) forwarder;
            final boolean isFeatureLoggingEnabled = enablePppLogging;
            final String forwarderName = dynamicShotInfoCallbackSender.name;
            final DynamicShotInfo dynamicShotInfoHolder = dynamicShotInfoCallbackSender.dynamicShotInfo;

            // Returns before the try block, so without a device or the dynamic-shot capability
            // nothing is sent and the holder keeps its old values.
            if (camDevice == null || !camDevice.getCapability().isDynamicShotInfo()) return;

            try {
                // Stays 0 when the device lacks the device-info capability or the result has no
                // value for that key.
                long dsDeviceInfo = 0;
                if (camDevice.getCapability().isDynamicShotDeviceInfo()) {
                    dsDeviceInfo = Optional.ofNullable((Long) SemCaptureResult.get(result, SemCaptureResult.dynamicShotDeviceInfo))
                            .orElse(0L);
                }

                // The holder keeps the last values that were sent, so this compares the frame
                // against the previous send, not the previous frame.
                boolean dynamicShotInfoChanged = !(dynamicShotInfoHolder.dsCondition == dsCondition &&
                        dynamicShotInfoHolder.dsExtraInfo == dsExtraInfo &&
                        Objects.equals(dynamicShotInfoHolder.runningPhysicalId, runningPhysicalId) &&
                        Objects.equals(dynamicShotInfoHolder.runningSubPhysicalId, runningSubPhysicalId));

                // A change in device info alone also triggers a send. Only a change in condition,
                // extra info or physical ids triggers the info log below.
                if (dynamicShotInfoChanged || dynamicShotInfoHolder.dsDeviceInfo != dsDeviceInfo) {
                    dynamicShotInfoHolder.processingMode = DynamicShotUtils.getDsProcessingMode(dsCondition, dsExtraInfo);
                    // The holder is updated before the callback runs. If the callback throws,
                    // identical later frames therefore do not resend.
                    dynamicShotInfoHolder.dsCondition = dsCondition;
                    dynamicShotInfoHolder.dsExtraInfo = dsExtraInfo;
                    dynamicShotInfoHolder.dsDeviceInfo = dsDeviceInfo;
                    dynamicShotInfoHolder.runningPhysicalId = runningPhysicalId;
                    dynamicShotInfoHolder.runningSubPhysicalId = runningSubPhysicalId;

                    // The listener receives a new object rather than the holder that is updated in
                    // place above.
                    DynamicShotInfo dynamicShotInfo = new DynamicShotInfo(dynamicShotInfoHolder.processingMode, dsCondition, dsExtraInfo, dsDeviceInfo, runningPhysicalId, runningSubPhysicalId);
                    dynamicShotInfoCallbackSender.onDynamicShotInfo(timestampNanos, dynamicShotInfo, camDevice);

                    if (dynamicShotInfoChanged) {
                        CLog.i(forwarderName, "sendDynamicShotInfoCallback - TimeStamp(%d) dynamicShotInfo(%s) camDevice: %s"
                                , timestampNanos, dynamicShotInfoHolder, camDevice);
                    }

                    if (isFeatureLoggingEnabled) {
                        PostProcessThread.sendLoggingMessage(1, 0, 0, dynamicShotInfoHolder);
                    }
                }
            } catch (Exception e) {
                CLog.e(forwarderName, "sendDynamicShotInfoCallback fail - " + e);
            }
        } else if (forwarder != null) {
            CLog.e(TAG, "sendDynamicShotInfoCallback fail - not found callback sender");
        }
    }

    public void sendSunDetectionInfo(@Nullable CamDevice camDevice, @NonNull CaptureResult result) {
        // Sun detection is processed only for logging, so it is skipped entirely unless PPP
        // logging is enabled.
        if (!enablePppLogging || camDevice == null
                || !camDevice.getCapability().featureCapability.isAvailable(AvailableFeature.SUN_DETECTION)) return;

        // A result without sun-detection info falls back to all-zero values.
        int[] info = Optional.ofNullable((int[]) SemCaptureResult.get(result, SemCaptureResult.sunDetectionInfo))
                .orElseGet(MakerCallbackManager::getDefaultSunDetectionResult);
        int lightSource = info[0];
        int confidenceScore = info[1];

        // Logs only on change. For example, repeated frames with light source 2 and confidence 80
        // produce one log message, and a later frame with confidence 81 produces another.
        if (this.lightSource != lightSource || this.confidenceScore != confidenceScore) {
            this.lightSource = lightSource;
            this.confidenceScore = confidenceScore;
            // Maps the raw light-source value to any enum constant accepted by matchesType, or
            // NONE if none match.
            final LightSource lightSourceType = Arrays.stream(LightSource.values())
                    .filter(itemLightSource -> LightSource.matchesType(lightSource, itemLightSource))
                    .findAny().orElse(LightSource.NONE);
            CLog.i(TAG, "sendSunDetectionInfo - lightSource: %s, confidenceScore = %d", lightSourceType, confidenceScore);
            PostProcessThread.sendLoggingMessage(5, confidenceScore, 0, lightSourceType.name());
        }
    }

    public <T extends MakerCallback> void setCallback(@NonNull MakerCallbackType callbackType, @Nullable T callback, @Nullable Handler handler) {
        // Without a handler the forwarder uses the manager's event handler. The new forwarder
        // replaces any one already registered for this type.
        registerCallbackForwarder(callbackType, callbackType.createForwarder(TAG, callback, Optional.ofNullable(handler).orElse(eventHandler)));
    }

    /**
     * The two values are independent. Passing a negative value turns off injection for that value.
     */
    public void setInjectedDSC(int dsc, int dsi) {
        injectedDsCondition = dsc;
        injectedDsExtraInfo = dsi;
    }

}
