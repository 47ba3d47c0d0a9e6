/*
 * Applies an indicator setting for a quick-setting command, taking one of two paths chosen by the
 * caseIndex fixed at construction. Index 0 stores the watermark indicator and pushes the new type
 * to the engine. Any other index stores an HDR recording indicator and requests a preview-change
 * animation whose callback creates a ModeSwitchTask with index 3 and calls its onCancel. Both
 * paths return true.
 */
package app.camera.command3;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.command.CameraCommandHost;
import app.camera.settings.CameraCommand;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import app.camera.settings.SettingKey;

public final class IndicatorCommandReceiver implements QuickSettingCommand {

    /**
     * Selects the branch in applyQuickSetting: 0 for watermark, and any other value, negative
     * included, for HDR.
     */
    public final int caseIndex;
    public final CameraCommandHost context;

    public IndicatorCommandReceiver(CameraCommandHost host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = host;
    }

    @Override
    public final boolean applyQuickSetting(CameraCommand command, SettingKey key, int value) {
        switch (this.caseIndex) {
            case 0: {
                // Stores the value first, then passes the same value to the engine's
                // updateWatermarkType, so both receive identical input.
                CameraCommandHost host = this.context;
                ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).setSettingValue(SettingKey.WATERMARK_INDICATOR, value);
                ((CommonEngine) (CameraSession) host.session).updateWatermarkType(value);
                return true;
            }
            default: {
                CameraCommandHost host2 = this.context;
                Camera camera2 = (Camera) host2.camera;
                CameraSettings cameraSettings = (CameraSettings) host2.settings;
                // With SUPPORT_HDR_VIDEOS_MENU on, the value goes to HDR10_PLUS_INDICATOR;
                // otherwise it goes to HDR10_RECORDING_INDICATOR.
                SettingKey settingKey = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS_INDICATOR : SettingKey.HDR10_RECORDING_INDICATOR;
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, value);
                ((PreviewAnimationLayerView) camera2.getLayerManagerView().getPreviewAnimationLayerManager()).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> (new ModeSwitchTask(host2, 3)).onCancel(), camera2.previewController.getPreviewLayoutRect());
                return true;
            }
        }
    }
}
