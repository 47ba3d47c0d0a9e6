/*
 * Holds one kind number and uses it to select the behaviour of each interface method. matches
 * filters a video Resolution by mode support, invoke maps a double through an extended sRGB
 * transfer function, and isAvailable answers true for every kind. PopupConditionManager.saveCount
 * reads the same field as its count-limit selector, using kinds 0 to 6 there, while kinds 8, 9, 12
 * and 13 matter here.
 */
package app.popup;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.AvailabilityChecker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera2.DeviceUtils;
import app.camera2.ResolutionFilter;
import app.camera2.ResolutionMappings;

/**
 * Behaviour selected by {@code kind}: resolution checks, color-space transfer functions
 * and, for popup entries, the count limit used by {@link PopupConditionManager#saveCount}.
 */
public final class PopupRule implements AvailabilityChecker, ResolutionFilter, DoubleFunction {
    /**
     * Never changes after construction; both constructors set only this field.
     */
    public final int kind;

    public PopupRule(int kind) {
        this.kind = kind;
    }

    @Override public boolean isAvailable() {
        return true;
    }

    @Override public boolean matches(Resolution spec) {
        switch (kind) {
            case 12: {
                // Kind 12 checks pro-video support and kind 13 pro-video availability; for either,
                // an 8K resolution also needs SUPPORT_PRO_VIDEO_8K.
                if (!DeviceUtils.is8kResolution(spec)) {
                    return DeviceUtils.isResolutionSupported("pro_video", spec);
                }
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_8K) && DeviceUtils.isResolutionSupported("pro_video", spec);
            }
            case 13: {
                if (!DeviceUtils.is8kResolution(spec)) {
                    return DeviceUtils.isResolutionAvailable("pro_video", spec);
                }
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_8K) && DeviceUtils.isResolutionAvailable("pro_video", spec);
            }
            default: {
                // Any other kind requires video availability and a group code of at least 0; an id
                // missing from resolutionGroupCodes defaults to -1 and is rejected.
                return DeviceUtils.isResolutionAvailable("video", spec)
                        && ((Integer) ResolutionMappings.resolutionGroupCodes.getOrDefault(spec.getId(), -1)).intValue() >= 0;
            }
        }
    }

    @Override public double invoke(double v) {
        // Kind 8 applies the extended sRGB OETF and kind 9 its EOTF; every other kind returns v
        // unchanged.
        switch (kind) {
            case 8: return ColorSpaces.INSTANCE.getExtendedSrgb().getOetfOrig$ui_graphics_release().invoke(v);
            case 9: return ColorSpaces.INSTANCE.getExtendedSrgb().getEotfOrig$ui_graphics_release().invoke(v);
            default: return v;
        }
    }

    /**
     * The manager argument is not kept, so PopupRule(manager, 3) behaves exactly like
     * PopupRule(3).
     */
    public PopupRule(PopupConditionManager manager, int kind) {
        this.kind = kind;
    }
}
