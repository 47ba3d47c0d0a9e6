package app.camera2;

import app.feature2.CameraFeature;
import android.graphics.Rect;

import app.camera.settings.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import feature.FeatureChecker;
import app.util.MathUtils;

import java.util.List;

/**
 * Aspect ratio functions
 */
public abstract class AspectRatios {
    /**
     * This list holds ids 1–16 only, because 0 means no crop. It must stay in step with the
     * switches in aspectRatioLabel and cropToAspectRatio.
     */
    public static final List<Integer> aspectRatioIds = List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);

    /** Returns aspect ratio string label */
    public static String aspectRatioLabel(int id) {
        if (id == 0) {
            // No crop
            return null;
        }
        return switch (id) {
            case 1 -> "9:16";
            case 2 -> "4:5";
            case 3 -> "1:1";
            case 4 -> "3:2";
            case 5 -> "4:3";
            case 6 -> "16:9";
            case 7 -> "1.85:1";
            case 8 -> "2:1";
            case 9 -> "2.35:1";
            case 10 -> "2.39:1";
            case 11 -> "5:4";
            case 12 -> "2:3";
            case 13 -> "1:1.85";
            case 14 -> "1:2";
            case 15 -> "1:2.35";
            case 16 -> "1:2.39";
            default -> null;
        };
    }

    /**
     * Whether open gate capture is supported: the feature flag is on and the resolution allows it.
     */
    public static boolean supportsOpenGate(Resolution resolution) {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && DeviceUtils.isOpenGateResolution(resolution);
    }

    /**
     * frameGuideIndex 0 reads the first guide, and any other value reads the second. A disabled
     * guide returns 0, the no-crop id. settings must be a app.camera.settings2.CameraSettings or the cast throws.
     */
    public static int frameGuideRatio(CameraSettings settings, int frameGuideIndex) {
        var frameGuideEnabledKey = frameGuideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_ENABLED :
            SettingKey.FRAME_GUIDE_SECOND_ENABLED;
        var settingsImpl = (app.camera.settings2.CameraSettings) settings;
        var frameGuideEnabled = settingsImpl.getEffectiveValue(frameGuideEnabledKey) == 1;
        if (!frameGuideEnabled)
            return 0;
        var ratioSettingKey = frameGuideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_RATIO : SettingKey.FRAME_GUIDE_SECOND_RATIO;
        return settingsImpl.getEffectiveValue(ratioSettingKey);
    }

    public static CropRect cropToAspectRatio(int aspectRatioId, Rect r) {
        // Empty or inverted rects yield null instead of a crop.
        if (r.isEmpty()) {
            return null;
        }
        int srcX = r.left;
        int srcY = r.top;
        int srcW = r.width();
        int srcH = r.height();
        if (srcW <= 0 || srcH <= 0) {
            return null;
        }

        // The ratio is width over height. Unknown ids map to 0, which returns null below.
        float aspectRatio = switch (aspectRatioId) {
            case 1 -> 9f / 16;
            case 2 -> 4f / 5;
            case 3 -> 1;
            case 11 -> 5f / 4;
            case 4 -> 3f / 2;
            case 5 -> 4f / 3;
            case 6 -> 16f / 9;
            case 7 -> 1.85f;
            case 8 -> 2;
            case 9 -> 2.35f;
            case 10 -> 2.39f;
            case 12 -> 2f / 3;
            case 13 -> 1 / 1.85f;
            case 14 -> 1 / 2f;
            case 15 -> 1 / 2.35f;
            case 16 -> 1 / 2.39f;
            default -> 0;
        };
        if (aspectRatio <= 0) {
            return null;
        }

        // The crop takes the central area.
        // The result aspect ratio may match the source aspect ratio or not.
        // If not, we need to calculate output size and which dimension (width or height) is cropped.
        int w, h;
        // For example, a 4000×3000 source with 16:9 (id 6) gives 1.333 < 1.778, so the width stays
        // 4000 and the height becomes round(4000 / 1.778) = 2250.
        if ((float) srcW / srcH > aspectRatio) {
            // The source rect is wider than target rect - it's cropped on the left and right
            w = Math.round(srcH * aspectRatio);
            h = srcH;
        } else {
            // The source rect is narrower than target rect - it's cropped on the top and bottom
            h = Math.round(srcW / aspectRatio);
            w = srcW;
        }

        int offsetX = MathUtils.centerOffset(srcW, w, 2, srcX);
        int offsetY = MathUtils.centerOffset(srcH, h, 2, srcY);

        // isHorizontallyCropped means the height shrank, with top and bottom trimmed.
        // isVerticallyCropped means the width shrank. The arguments pass the vertical bounds
        // first, then the horizontal ones.
        boolean isHorizontallyCropped = h < srcH;
        boolean isVerticallyCropped = w < srcW;
        return new CropRect(
            offsetY, offsetY + h,
            offsetX, offsetX + w,
            isHorizontallyCropped, isVerticallyCropped);
    }
}
