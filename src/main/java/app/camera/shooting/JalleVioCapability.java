/*
 * Answers capability queries for the vision AI shooting mode; apart from the torch check and the
 * preview size lookup, every answer is a constant, and no state is kept between calls.
 */
package app.camera.shooting;

import app.camera2.ShootingModeUtil;
import app.feature2.CameraFeature2;
import feature.FeatureChecker;
import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.FlashType;
import com.sec.android.app.camera.interfaces.Resolution;

public final class JalleVioCapability implements CameraCapabilities {
    @Override
    public final CameraId createSession(int facing, int index, boolean flag) {
        return ShootingModeUtil.getCameraId(CameraCommand.SHOOTING_MODE_VISION_AI, facing, index, flag);
    }

    @Override
    public final boolean isRecordingSupported(int facing) {
        return true;
    }

    @Override
    public final FlashType getHdrMode(int facing) {
        // Any facing other than 0 gets NOT_SUPPORTED.
        if (facing != 0) {
            return FlashType.NOT_SUPPORTED;
        }
        return FlashType.VIDEO_TORCH;
    }

    @Override
    public final Resolution getClosestResolution(int facing, Resolution resolution) {
        // The resolution argument is ignored: the result is the preview size read from the vision
        // AI feature map, so every input gets the same answer.
        return Resolution.getResolution(ShootingModeUtil.getPreviewSize(FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_VISION_AI)));
    }

    @Override
    public final boolean isFocusLocked() {
        return true;
    }

    @Override
    public final boolean isFocusPeaking() {
        return true;
    }
}
