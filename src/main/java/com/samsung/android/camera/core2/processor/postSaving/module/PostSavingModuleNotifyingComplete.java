/*
 * Tells an external provider that post-processing finished. It passes the SecMp id, the draft file
 * path and the final image path. The id is the last path segment of savingInfo.secMpUri. Every
 * failure is logged as a warning and never propagated.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.util.storage.ExternalProviderHelper;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Objects;

public class PostSavingModuleNotifyingComplete extends PostSavingModule {
    private static final String TAG = "PostSavingModuleNotifyingComplete";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void runModule(@NonNull SavingInfoContainer.SavingInfo savingInfo) {
        PLog.i(TAG, "runModule E");
        Uri secMpUri = savingInfo.secMpUri;
        // Without a SecMp URI there is no id to report, so the notification is skipped.
        if (secMpUri == null) {
            PLog.w(TAG, "runModule X: secMpUri is null, so skips");
            return;
        }

        try {
            // For a URI ending in /42 the id is "42". A URI with no path segment makes
            // requireNonNull throw, and the catch below handles it.
            String secMpId = Objects.requireNonNull(secMpUri.getLastPathSegment());
            // This needs draftPath to have been set by PostSavingModuleDraftWrite; a null
            // draftPath fails here and is handled by the catch.
            String draftFilePath = savingInfo.draftPath.toString();
            String imageFilePath = savingInfo.file.getAbsolutePath();

            PLog.i(TAG, "runModule : secMpId(%s), draftFilePath(%s)", secMpId, draftFilePath);
            ExternalProviderHelper.notifyPppCompleted(SavingInfoContainer.CommonInfo.getContext(savingInfo.commonInfo), secMpId, draftFilePath, imageFilePath);
        } catch (Exception e) {
            PLog.w(TAG, "runModule X: notifyPppCompleted is failed : " + e);
            return;
        }

        PLog.i(TAG, "runModule X");
    }
}
