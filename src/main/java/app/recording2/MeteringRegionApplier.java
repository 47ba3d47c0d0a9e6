/*
 * Writes or clears a metering rectangle in the maker settings passed to matches, depending on
 * useRegion. When a region is used, the touch rectangle in preview coordinates is mapped into a
 * center crop of the current crop setting and stored under key m0, and n0 is set to 1. Otherwise
 * m0 is set to null and n0 to 0, or to 2 when the super-slow-motion auto-detect feature is on and
 * mode is 1. matches returns false only when a region was requested but could not be built.
 */
package app.recording2;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.MakerPublicKey;

import app.camera.control.SettingFilter;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.MakerPublicSettings;
import app.camera2.CameraUtil;

import java.util.Arrays;

public final class MeteringRegionApplier implements SettingFilter {
    public final CameraHolder cameraHolder;
    /**
     * Fixed at construction; it picks which of the two branches in matches runs.
     */
    public final boolean useRegion;
    public final Rect focusRect;
    public final Rect previewRect;
    public final int mode;

    public MeteringRegionApplier(CameraHolder cameraHolder, boolean useRegion,
                                 Rect rect, Rect rect2, int i) {
        this.cameraHolder = cameraHolder;
        this.useRegion = useRegion;
        this.focusRect = rect;
        this.previewRect = rect2;
        this.mode = i;
    }

    @Override
    public final boolean matches(MakerPublicSettings makerPublicSettings) {
        MeteringRectangle rect = null;
        boolean useMeteringRegion = this.useRegion;
        if (useMeteringRegion) {
            Rect currentCrop = (Rect) makerPublicSettings.requestBuilder.getPublicSetting(MakerPublicKey.s);
            // If the current crop, the focus rectangle or the preview rectangle is null, rect
            // stays null and matches returns false.
            if (!(currentCrop == null || this.focusRect == null || this.previewRect == null)) {
                Rect afRect = CameraUtil.computeCenterCrop(currentCrop, this.previewRect);
                // The preview width and height act as divisors below, so both must be nonzero.
                int pw = this.previewRect.width();
                int ph = this.previewRect.height();
                // Focus rect is rotated from preview coordinates into the crop region
                Rect meteringArea = new Rect(
                        ((this.focusRect.top - this.previewRect.top) * afRect.width()) / ph  + afRect.left,
                        ((this.previewRect.right - this.focusRect.right) * afRect.height()) / pw  + afRect.top,
                        ((this.focusRect.bottom - this.previewRect.top) * afRect.width()) / ph  + afRect.left,
                        ((this.previewRect.right - this.focusRect.left) * afRect.height()) / pw  + afRect.top);
                // Example: a 400x300 preview at the origin, a 300x400 afRect at the origin and a
                // focus of (100,50,200,150) give (50,200,150,300). Integer division truncates, and
                // the weight is 0.
                MeteringRectangle meteringRectangle = new MeteringRectangle(meteringArea, 0);
                rect = meteringRectangle;
            }
            if (rect == null) {
                return false;
            }
            // copyOf with length 1 yields a new one-element array holding only rect.
            makerPublicSettings.setSetting(MakerPublicKey.m0, (MeteringRectangle[]) Arrays.copyOf(new MeteringRectangle[]{rect}, 1));
            // The equality check skips rewriting n0 when it already holds 1.
            if (!makerPublicSettings.isSettingEqual(MakerPublicKey.n0, 1)) {
                makerPublicSettings.setSetting(MakerPublicKey.n0, 1);
                return true;
            }
        } else {
            makerPublicSettings.setSetting(MakerPublicKey.m0, null);
            // Unless the feature flag is on and mode is 1, n0 goes to 0; in that case it goes to 2
            // instead.
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECT_PREPARE) || this.mode != 1) {
                if (!makerPublicSettings.isSettingEqual(MakerPublicKey.n0, 0)) {
                    makerPublicSettings.setSetting(MakerPublicKey.n0, 0);
                }
            } else if (!makerPublicSettings.isSettingEqual(MakerPublicKey.n0, 2)) {
                makerPublicSettings.setSetting(MakerPublicKey.n0, 2);
                return true;
            }
        }
        return true;
    }
}
