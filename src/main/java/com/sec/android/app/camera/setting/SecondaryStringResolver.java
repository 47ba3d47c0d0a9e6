/*
 * Implements CameraPreferenceFragment.OriginalString by mapping an integer mode to one of 24
 * summary builders in that fragment, each of which turns a setting value into display text. The
 * resolver holds no state besides the mode, so get simply forwards context and value. Modes 0 to
 * 22 each name a builder, and any other value falls to the stereo capture summary.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;

public final class SecondaryStringResolver implements CameraPreferenceFragment.OriginalString {
    /**
     * Index into the switch in get; for example, mode 17 returns the HDR10+ summary and mode 18
     * the HLG one.
     */
    public final int mode;

    public SecondaryStringResolver(int mode) {
        this.mode = mode;
    }

    @Override // com.sec.android.app.camera.setting.CameraPreferenceFragment.OriginalString
    public final CharSequence get(Context context, int value) {
        // No range check is done on value here, so how an unexpected value is shown is left
        // entirely to the chosen builder.
        switch (this.mode) {
            case 0:
                return CameraPreferenceFragment.getRecording360BtMicSummary(context, value);
            case 1:
                return CameraPreferenceFragment.getVideoAutoFpsSummary(context, value);
            case 2:
                return CameraPreferenceFragment.getHevcSummary(context, value);
            case 3:
                return CameraPreferenceFragment.getViewModeSummary(context, value);
            case 4:
                return CameraPreferenceFragment.getVoiceControlSummary(context, value);
            case 5:
                return CameraPreferenceFragment.getVolumeKeyToSummary(context, value);
            case 6:
                return CameraPreferenceFragment.getZoomInMicSummary(context, value);
            case 7:
                return CameraPreferenceFragment.getApvProfileSummary(context, value);
            case 8:
                return CameraPreferenceFragment.getApvCaptureTypeSummary(context, value);
            case 9:
                return CameraPreferenceFragment.getAutoScanSummary(context, value);
            case 10:
                return CameraPreferenceFragment.getObjectRemovalSummary(context, value);
            case 11:
                return CameraPreferenceFragment.getBraraTixSaveOptionSummary(context, value);
            case 12:
                return CameraPreferenceFragment.getHdrEnabledSummary(context, value);
            case 13:
                return CameraPreferenceFragment.getPhotoFormatSummary(context, value);
            case 14:
                return CameraPreferenceFragment.getQualityOptimizationSummary(context, value);
            case 15:
                return CameraPreferenceFragment.getScanResolutionSummary(context, value);
            case 16:
                return CameraPreferenceFragment.getHighBitrateVideoSummary(context, value);
            case 17:
                return CameraPreferenceFragment.getHdr10PlusSummary(context, value);
            case 18:
                return CameraPreferenceFragment.getHlgSummary(context, value);
            case 19:
                return CameraPreferenceFragment.getVideoFormatSummary(context, value);
            case 20:
                return CameraPreferenceFragment.getHighEfficiencyVideoSummary(context, value);
            case 21:
                return CameraPreferenceFragment.getMotionPhotoCaptureTypeSummary(context, value);
            case 22:
                return CameraPreferenceFragment.getEmptySummary(context, value);
            // Default catches 23 and every value outside 0 to 22, including negatives, so a wrong
            // mode yields stereo capture text rather than an exception.
            default:
                return CameraPreferenceFragment.getStereoCaptureSummary(context, value);
        }
    }
}
