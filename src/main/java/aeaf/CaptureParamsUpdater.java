/*
 * One BiConsumer class serves four unrelated callbacks, and the int given at construction picks
 * which one accept runs. Cases 0 and 2 register the captured object as a listener for the setting
 * key passed in. Case 1 marks a preview sequence id with -1 in the captured RequestEventManager.
 * Every other id tunes a RecordingConfig from an integer value. That tuning sets chunkCount, and
 * for some values also keyFrameInterval and bitrate, from the source resolution, codec, track
 * count, recording mode and device capabilities.
 */
package aeaf;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.control.PreviewStateListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import quicksetting.QuickSettingPresenter;
import recorder.Builder;
import recording.BitrateCalculator;
import app.camera.settings2.BitrateConfig;
import app.recording3.BitrateTable;
import app.recording3.RecordingConfig;
import app.recording3.VideoQualityPreset;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

public final class CaptureParamsUpdater implements BiConsumer {

    /**
     * Selects the branch in accept and is fixed for the object's lifetime; any value other than 0,
     * 1 or 2 takes the recording-config branch.
     */
    public final int classId;
    /**
     * Captured target, cast in each branch to the type that branch expects; a mismatched pairing
     * of target and id fails with ClassCastException.
     */
    public final Object f$0;

    public CaptureParamsUpdater(Object obj, int i) {
        this.classId = i;
        this.f$0 = obj;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (classId) {
            case 0:
                BokehEffectController this$0 = (BokehEffectController) this.f$0;
                SettingKey settingKey = (SettingKey) obj;
                ((CameraSettings) this$0.settings).addSettingListener(settingKey, this$0);
                return;
            case 1:
                RequestEventManager this$02 = (RequestEventManager) this.f$0;
                Integer num = (Integer) obj;
                this$02.previewSequenceIds.replace(num, -1);
                return;
            case 2:
                QuickSettingPresenter this$03 = (QuickSettingPresenter) this.f$0;
                SettingKey key = (SettingKey) obj;
                Camera camera = (Camera) this$03.cameraContext;
                camera.cameraSettings2.addSettingListener(key, this$03);
                // The presenter is registered twice for the same key, as a setting listener and as
                // a dim listener.
                camera.cameraSettings2.addDimListener(key, this$03);
                return;
            default:
                // Here obj is the RecordingConfig being filled in and obj2 an Integer that selects
                // the branch: 5, 7, 16, 12 or 13, or anything else.
                Builder this$04 = (Builder) this.f$0;
                RecordingConfig config = (RecordingConfig) obj;
                int intValue = ((Integer) obj2).intValue();
                PreviewStateListener previewStateListener = (PreviewStateListener) this$04.previewListener;
                if (intValue != 5) {
                    // Default chunk count for the value-7 branch, replaced by 23 or 9 below
                    // depending on frame-rate capabilities.
                    int i = 7;
                    if (intValue != 7) {
                        if (intValue != 16) {
                            if (intValue == 12 || intValue == 13) {
                                Resolution resolution = config.source;
                                Resolution resolution2 = Resolution.RESOLUTION_1920X1080;
                                // Only a 1920x1080 source uses a fixed interval (120 for value 13,
                                // 240 for value 12); any other source uses its own fps, e.g. a 240
                                // fps source gets 240.
                                config.keyFrameInterval = resolution.equals(resolution2) ? intValue == 13 ? 120 : 240 : resolution.getFps();
                                // Five video tracks force chunk count 21 whatever the incoming
                                // value or resolution.
                                if (config.videoTrackCount == 5) {
                                    config.chunkCount = 21;
                                } else {
                                    // For a non-1080p source the value is recomputed from fps, so
                                    // a 240 fps source gives 12 and any other gives 13 even when
                                    // the input was 12; a 1080p source keeps its input.
                                    if (!resolution.equals(resolution2)) {
                                        if (resolution.getFps() == 240) {
                                            intValue = 12;
                                        } else {
                                            intValue = 13;
                                        }
                                    }
                                    config.chunkCount = intValue;
                                }
                                VideoQualityPreset codec = config.codec;
                                long bitrate;
                                // The HEVC quality-priority preset bypasses the table: 22,000,000
                                // for 3840x2160 at 120 fps, otherwise 10,200,000; other codecs
                                // read table 2.
                                if (codec == VideoQualityPreset.HEVC_PRIORITY_VIDEO_QUALITY) {
                                    bitrate = resolution.equals(Resolution.RESOLUTION_3840X2160_120FPS) ? 22000000L : 10200000L;
                                } else {
                                    bitrate = BitrateTable.getBitrate(2, resolution, codec);
                                }
                                config.bitrate = bitrate;
                            } else {
                                // Reached for any value other than 5, 7, 12, 13 and 16. Portrait
                                // video overrides the count and bitrate, super slow motion leaves
                                // chunkCount untouched, and any other mode copies the value into
                                // chunkCount.
                                CommonEngine this$05 = (CommonEngine) previewStateListener;
                                if (this$05.recordingManager.isPortraitVideo()) {
                                    CameraSettings settings = (CameraSettings) this$05.recordingManager.settings;
                                    Resolution resolution = Resolution.fromValue(settings.getValue(settings.getResolutionKey()));
                                    // The resolution here comes from the current settings, while
                                    // the bitrate below uses config.source, so the two can differ.
                                    config.chunkCount = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PORTRAIT_VIDEO_MOTION_BLUR) && DeviceUtils.supportsMotionBlur(resolution) ? 36 : 28;
                                    Resolution source = config.source;
                                    VideoQualityPreset codec = config.codec;
                                    BitrateConfig bitrateConfig = (BitrateConfig) BitrateTable.configs.get(source.getValue());
                                    // Bitrate is computed from the mode-5 table entry for the
                                    // source together with the per-source config and codec.
                                    config.bitrate = BitrateCalculator.calculate(BitrateTable.getTableBitrate(5, source.getValue()), source, bitrateConfig, codec);
                                } else if (!this$05.recordingManager.isSuperSlowMotion()) {
                                    config.chunkCount = intValue;
                                }
                            }
                        } else {
                            // Value 16: checks run in order and the first match wins, giving 33,
                            // 32, 25 or 27; no match keeps 16.
                            CommonEngine this$06 = (CommonEngine) previewStateListener;
                            if (this$06.recordingManager.isCalnelia()) {
                                config.chunkCount = 33;
                            } else if (this$06.recordingManager.isSlowMotion()) {
                                config.chunkCount = 32;
                            } else if (this$06.recordingManager.isSuperSlowMotion()) {
                                config.chunkCount = 25;
                            } else if (this$06.recordingManager.isTimeLapse()) {
                                config.chunkCount = 27;
                            } else {
                                config.chunkCount = intValue;
                            }
                        }
                    } else {
                        CommonEngine this$07 = (CommonEngine) previewStateListener;
                        ControlCapability controlCapability = ((CameraCapabilities) this$07.getCurrentCameraSession()).capability.fpsCapability;
                        // An empty HAL frame-rate-conversion fps list gives max 0 through orElse,
                        // so 23 is chosen only when some listed fps is positive.
                        if (Arrays.stream(controlCapability.a(ControlCapabilityType.AVAILABLE_HAL_FRC_FPS)).max().orElse(0) > 0) {
                            i = 23;
                        } else if (((CameraCapabilities) this$07.getCurrentCameraSession()).capability.featureSet.has(AvailableFeature.SSM) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED)) {
                            if (((CameraSettings) this$04.settings).getEffectiveValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1) {
                                i = 9;
                            }
                        } else {
                            i = 9;
                        }
                        // Five tracks turn 9 into 22; 23 and 7 pass through unchanged.
                        config.chunkCount = i == 9 && config.videoTrackCount == 5 ? 22 : i;
                        Resolution source = config.source;
                        VideoQualityPreset codec = config.codec;
                        long bitrate;
                        if (codec == VideoQualityPreset.HEVC_PRIORITY_VIDEO_QUALITY) {
                            // For HEVC quality priority, 1920x1080 uses a fixed 12,700,000 and
                            // every other source the default bitrate.
                            bitrate = source.equals(Resolution.RESOLUTION_1920X1080) ? 12700000L : BitrateTable.getDefaultBitrate(source, codec);
                        } else {
                            Map map = (Map) BitrateTable.configsByMode.get(3);
                            // A missing mode-3 table throws NullPointerException; a source absent
                            // from that table falls back to the default bitrate rather than a
                            // mode-3 lookup.
                            Objects.requireNonNull(map);
                            bitrate = map.get(Integer.valueOf(source.getValue())) == null ? BitrateTable.getDefaultBitrate(source, codec)
                                    : BitrateTable.getBitrate(3, source, codec);
                        }
                        config.bitrate = bitrate;
                    }
                } else {
                    // Value 5 always uses chunk count 5; HEVC quality priority gets 45,000,000 at
                    // 3840x2160 and 25,500,000 otherwise, and other codecs read table 1.
                    config.chunkCount = 5;
                    Resolution source = config.source;
                    VideoQualityPreset codec = config.codec;
                    long bitrate;
                    if (codec == VideoQualityPreset.HEVC_PRIORITY_VIDEO_QUALITY) {
                        bitrate = source.equals(Resolution.RESOLUTION_3840X2160) ? 45000000L : 25500000L;
                    } else {
                        bitrate = BitrateTable.getBitrate(1, source, codec);
                    }
                    config.bitrate = bitrate;
                }
                return;
        }
    }
}
