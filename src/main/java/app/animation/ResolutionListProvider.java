/*
 * Gets the video resolutions for one aspect ratio from DeviceUtils. Kind chooses among the slow
 * motion, super slow motion, portrait and night lists, and any other kind falls through to the
 * remaining list.
 */
package app.animation;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera2.DeviceUtils;

public final class ResolutionListProvider implements ItemResolver {
    public final int kind;

    public ResolutionListProvider(int i) {
        this.kind = i;
    }

    @Override // app.animation.ItemResolver
    public final Resolution[] resolveItems(AspectRatio aspectRatio) {
        switch (this.kind) {
            case 0:
                return DeviceUtils.getSlowMotionVideoResolutions(aspectRatio);
            case 1:
                return DeviceUtils.getSuperSlowMotionVideoResolutions(aspectRatio);
            case 2:
                return DeviceUtils.getPortraitVideoResolutions(aspectRatio);
            case 3:
                return DeviceUtils.getNightVideoResolutions(aspectRatio);
            default:
                // The default covers every kind above 3, so an unexpected kind still returns a
                // list instead of failing.
                return DeviceUtils.getElreVioVideoResolutions(aspectRatio);
        }
    }
}
