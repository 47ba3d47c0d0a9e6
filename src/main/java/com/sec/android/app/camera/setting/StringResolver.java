/*
 * Like SecondaryStringResolver, maps mode to one of 30 CameraPreferenceFragment summary builders
 * that turn a stored setting value into display text. get forwards context and value untouched, so
 * the class keeps no state but the mode, and one instance can serve every lookup for its setting.
 * Modes 0 to 28 each pick a builder, and all other values fall to the quick launch summary.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;

public final class StringResolver implements CameraPreferenceFragment.OriginalString {
    /**
     * Chooses the builder; for example, mode 0 gives the watermark date-time summary, mode 21 the
     * HEIF one and mode 22 the storage one.
     */
    public final int mode;

    public StringResolver(int mode) {
        this.mode = mode;
    }

    @Override // com.sec.android.app.camera.setting.CameraPreferenceFragment.OriginalString
    public final CharSequence get(Context context, int value) {
        // Mode numbers are positional and shared by every caller, so renumbering an existing case
        // changes which summary each setting built with that number shows. Value gets no bounds
        // check here, and context is passed straight through to the builder.
        switch (this.mode) {
            case 0:
                return CameraPreferenceFragment.getWatermarkDateTimeSummary(context, value);
            case 1:
                return CameraPreferenceFragment.getWatermarkFontSummary(context, value);
            case 2:
                return CameraPreferenceFragment.getWatermarkFrameColorSummary(context, value);
            case 3:
                return CameraPreferenceFragment.getKeepCameraModeSummary(context, value);
            case 4:
                return CameraPreferenceFragment.getKeepExposureValueSummary(context, value);
            case 5:
                return CameraPreferenceFragment.getKeepFiltersSummary(context, value);
            case 6:
                return CameraPreferenceFragment.getCompositionGuideSummary(context, value);
            case 7:
                return CameraPreferenceFragment.getKeepHighPictureResolutionSummary(context, value);
            case 8:
                return CameraPreferenceFragment.getKeepPortraitZoomSummary(context, value);
            case 9:
                return CameraPreferenceFragment.getKeepSelfieAngleSummary(context, value);
            case 10:
                return CameraPreferenceFragment.getAudioPlaybackSummary(context, value);
            case 11:
                return CameraPreferenceFragment.getKeepSuperSteadySummary(context, value);
            case 12:
                return CameraPreferenceFragment.getLocationTagSummary(context, value);
            case 13:
                return CameraPreferenceFragment.getLogVideoSummary(context, value);
            case 14:
                return CameraPreferenceFragment.getSaveAsFlippedSummary(context, value);
            case 15:
                return CameraPreferenceFragment.getElreVioModeSummary(context, value);
            case 16:
                return CameraPreferenceFragment.getSceneOptimizerSummary(context, value);
            case 17:
                return CameraPreferenceFragment.getFloatingShutterButtonSummary(context, value);
            case 18:
                return CameraPreferenceFragment.getSelfieToneModeSummary(context, value);
            case 19:
                return CameraPreferenceFragment.getSelfieToneV2ModeSummary(context, value);
            case 20:
                return CameraPreferenceFragment.getSmartSelfieAngleSummary(context, value);
            case 21:
                return CameraPreferenceFragment.getHeifSummary(context, value);
            case 22:
                return CameraPreferenceFragment.getStorageSummary(context, value);
            case 23:
                return CameraPreferenceFragment.getSwipeUpDownToSummary(context, value);
            case 24:
                return CameraPreferenceFragment.getHoldCameraButtonToSummary(context, value);
            case 25:
                return CameraPreferenceFragment.getPriveZaSummary(context, value);
            case 26:
                return CameraPreferenceFragment.getGuideLinesSummary(context, value);
            case 27:
                return CameraPreferenceFragment.getPalmDetectionSummary(context, value);
            case 28:
                return CameraPreferenceFragment.getOriginalSummary(context, value);
            // Reached by 29 and by any value outside 0 to 28, negatives included; a wrong mode
            // shows quick launch text instead of failing, so such mistakes appear only on screen.
            default:
                return CameraPreferenceFragment.getQuickLaunchSummary(context, value);
        }
    }
}
