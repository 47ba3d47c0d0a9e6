/*
 * Chooses which post-processing task, if any, a capture should get. On first use it asks the
 * service which task modes are enabled and caches them in a static list that then decides every
 * later call. Among cached types whose conditions hold for the current request, the one with the
 * lowest priority value is picked and its mode is written into the extra bundle; otherwise NONE is
 * returned and the bundle is left unchanged.
 */
package com.samsung.android.camera.core2.processor.gppm;

import android.content.Context;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.globalpostprocmgr.GPPService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class GppmTaskManager {
    private static final CLog.Tag TAG = new CLog.Tag(GppmTaskManager.class.getSimpleName());
    /**
     * Filled once, lazily. If it holds only NONE, no task is available, and because the list is
     * not empty it is never filled again.
     */
    private static final List<GppmTaskType> supportedGppmTaskTypeList = new ArrayList<>();

    public static GppmTaskType confirmGppmTaskType(Context context, ExtraBundle extraBundle, ConcurrentHashMap<MakerPrivateKey<?>, Object> settings,
            int shotMode, int requestType, int requestSubType) {
        if (supportedGppmTaskTypeList.isEmpty()) {
            setSupportedGppmTaskTypeList(context);
        }

        // NONE in the list decides the result, whether it was added as the fallback or reported
        // enabled for mode 0.
        if (supportedGppmTaskTypeList.contains(GppmTaskType.NONE)) {
            return GppmTaskType.NONE;
        }

        GppmTaskType selectedGppmTaskType = null;
        for (GppmTaskType gppmTaskType : supportedGppmTaskTypeList) {
            if (!isTaskRequiredForCurrentConfiguration(gppmTaskType, extraBundle, settings, shotMode, requestType, requestSubType)) {
                continue;
            }

            if (selectedGppmTaskType == null) {
                selectedGppmTaskType = gppmTaskType;
            } else if (gppmTaskType.getPriority() < selectedGppmTaskType.getPriority()) {
                selectedGppmTaskType = gppmTaskType;
            }
        }

        PLog.i(TAG, "confirmGppmTaskType - " + selectedGppmTaskType);
        if (selectedGppmTaskType == null) {
            return GppmTaskType.NONE;
        }

        // Example: if only WATERMARK is required, GPPM_TASK_MODE becomes 1 and WATERMARK is
        // returned.
        extraBundle.set(ExtraBundle.GPPM_TASK_MODE, selectedGppmTaskType.getMode());
        return selectedGppmTaskType;
    }

    private static boolean isTaskRequiredForCurrentConfiguration(GppmTaskType gppmTaskType, ExtraBundle extraBundle, ConcurrentHashMap<MakerPrivateKey<?>, Object> settings
            , int shotMode, int requestType, int requestSubType) {
        // Pending requests never get a task, whatever the type.
        if (DynamicShotUtils.isPendingRequest(requestType, requestSubType)) {
            return false;
        }

        if (gppmTaskType == GppmTaskType.WATERMARK) {
            // A missing SUPER_EIS_RUNNING setting counts as false.
            Boolean isSuperEisRunning = (Boolean) Optional.ofNullable((Boolean) settings.get(MakerPrivateKey.SUPER_EIS_RUNNING)).orElse(false);
            if (isSuperEisRunning) {
                return false;
            }

            // Only shot modes 1 and 2 take a watermark
            if (!(shotMode == 1 || shotMode == 2)) {
                return false;
            }

            ConcurrentHashMap<?, ?> partialMetadatas = (ConcurrentHashMap<?, ?>) extraBundle.get(ExtraBundle.PARTIAL_METADATAS);
            // Requires SCENE_CORRECTED to be Boolean true, not merely present, and a preprocessor
            // in the bundle.
            boolean sceneCorrected = Objects.equals(partialMetadatas.get(MakerPrivateKey.SCENE_CORRECTED), true);
            boolean isPreprocessorExisted = Objects.nonNull(extraBundle.get(ExtraBundle.PREPROCESSOR));
            return sceneCorrected && isPreprocessorExisted;
        }
        // NONE, and any type without a rule here, is never required.
        PLog.i(TAG, "isTaskRequiredForCurrentConfiguration - undefined task : " + gppmTaskType);
        return false;
    }

    private static void setSupportedGppmTaskTypeList(Context context) {
        try {
            GPPService gppService = new GPPService();
            gppService.initialize(context);
            for (GppmTaskType value : GppmTaskType.values()) {
                if (gppService.isFeatureEnabled(value.getMode())) {
                    supportedGppmTaskTypeList.add(value);
                }
            }
        } catch (SsdkUnsupportedException e) {
            PLog.w(TAG, "setSupportedGppmTaskTypeList - gppService.initialize SsdkUnsupportedException %s", e.toString());
        }

        // Also reached after an initialize failure, so the list is never left empty and
        // initialization is not retried.
        if (supportedGppmTaskTypeList.isEmpty()) {
            supportedGppmTaskTypeList.add(GppmTaskType.NONE);
        }

        PLog.i(TAG, "setSupportedGppmTaskTypeList - " + supportedGppmTaskTypeList);
    }
}
