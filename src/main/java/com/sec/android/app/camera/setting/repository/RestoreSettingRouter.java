/*
 * Lets one class act as nine RestoreSetting callbacks. Each instance fixes a routeIndex and the
 * RestoreSettingMap to use. restore() forwards to the matching static runRestore method on
 * RestoreSettingMap, adding no logic of its own. Note that the argument order changes on the way:
 * the interface takes (key, context), but each runRestore method takes (context, key, map).
 */
package com.sec.android.app.camera.setting.repository;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class RestoreSettingRouter implements RestoreSetting {
    public final int routeIndex;
    public final RestoreSettingMap restoreMap;

    public RestoreSettingRouter(RestoreSettingMap restoreMap, int routeIndex) {
        this.routeIndex = routeIndex;
        this.restoreMap = restoreMap;
    }

    @Override
    public final void restore(CameraSettings.Key key, Context context) {
        // Indices 0 to 7 have explicit cases. Index 8 and any other value, negatives included,
        // fall to runRestoreHdr10PlusIndicator, so an out-of-range index runs that method instead
        // of failing.
        switch (routeIndex) {
            case 0: RestoreSettingMap.runRestoreHevc(context, key, restoreMap);
                break;
            case 1: RestoreSettingMap.runRestoreHighEfficiencyVideoPriority(context, key, restoreMap);
                break;
            case 2: RestoreSettingMap.runRestoreWatermarkDateAndTime(context, key, restoreMap);
                break;
            case 3: RestoreSettingMap.runRestoreEntriesValues(context, key, restoreMap);
                break;
            case 4: RestoreSettingMap.runRestoreWatermarkIndicator(context, key, restoreMap);
                break;
            case 5: RestoreSettingMap.runRestorePictureFormatIndicator(context, key, restoreMap);
                break;
            case 6: RestoreSettingMap.runRestoreRecording360Indicator(context, key, restoreMap);
                break;
            case 7: RestoreSettingMap.runRestoreHdr10RecordingIndicator(context, key, restoreMap);
                break;
            default: RestoreSettingMap.runRestoreHdr10PlusIndicator(context, key, restoreMap);
                break;
        }
    }
}
