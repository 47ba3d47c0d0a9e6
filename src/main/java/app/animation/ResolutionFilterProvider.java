/*
 * Supplies the video resolutions for one recording type and aspect ratio, with kind choosing the
 * type. Kinds 0 and 1 and the default get a list from DeviceUtils that already matches the aspect
 * ratio. Kinds 2 through 7 fetch the type's full list and keep only the entries a
 * CodeMatchFilterAll accepts, built from the aspect ratio and a code specific to each kind.
 */
package app.animation;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera2.CodeMatchFilterAll;
import app.camera2.DeviceUtils;

import java.util.Arrays;

public final class ResolutionFilterProvider implements ItemResolver {
    public final int kind;

    public ResolutionFilterProvider(int i) {
        this.kind = i;
    }

    @Override // app.animation.ItemResolver
    public final Resolution[] resolveItems(AspectRatio aspectRatio) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 split the plain video lists by rear and front camera.
                return DeviceUtils.getRearVideoResolutions(aspectRatio);
            case 1:
                return DeviceUtils.getFrontVideoResolutions(aspectRatio);
            case 2:
                Resolution[] calneliaVideoRes = DeviceUtils.getCalneliaVideoResolutions();
                CodeMatchFilterAll codeMatchFilterAll4 = new CodeMatchFilterAll(aspectRatio, 6);
                // toArray without a generator would return Object[], so the cast to Resolution[]
                // only succeeds if the ArrayFactory creates a Resolution array. Each kind pairs
                // its own filter code with its own ArrayFactory code.
                return (Resolution[]) Arrays.stream(calneliaVideoRes).filter(codeMatchFilterAll4).toArray(new ArrayFactory(20));
            case 3:
                Resolution[] stabilizedYuvVideoRes = DeviceUtils.getStabilizedYuvVideoResolutions();
                CodeMatchFilterAll codeMatchFilterAll = new CodeMatchFilterAll(aspectRatio, 5);
                return (Resolution[]) Arrays.stream(stabilizedYuvVideoRes).filter(codeMatchFilterAll).toArray(new ArrayFactory(19));
            case 4:
                Resolution[] fastMotionVideoRes = DeviceUtils.getFastMotionVideoResolutions();
                CodeMatchFilterAll codeMatchFilterAll5 = new CodeMatchFilterAll(aspectRatio, 8);
                return (Resolution[]) Arrays.stream(fastMotionVideoRes).filter(codeMatchFilterAll5).toArray(new ArrayFactory(22));
            case 5:
                Resolution[] highSpeedVideoRes = DeviceUtils.getHighSpeedVideoResolutions();
                CodeMatchFilterAll codeMatchFilterAll3 = new CodeMatchFilterAll(aspectRatio, 7);
                return (Resolution[]) Arrays.stream(highSpeedVideoRes).filter(codeMatchFilterAll3).toArray(new ArrayFactory(21));
            case 6:
                Resolution[] superSteadyVideoRes = DeviceUtils.getSuperSteadyVideoResolutions();
                CodeMatchFilterAll codeMatchFilterAll6 = new CodeMatchFilterAll(aspectRatio, 3);
                return (Resolution[]) Arrays.stream(superSteadyVideoRes).filter(codeMatchFilterAll6).toArray(new ArrayFactory(17));
            case 7:
                Resolution[] normalVideoRes = DeviceUtils.getNormalVideoResolutions();
                CodeMatchFilterAll codeMatchFilterAll2 = new CodeMatchFilterAll(aspectRatio, 4);
                return (Resolution[]) Arrays.stream(normalVideoRes).filter(codeMatchFilterAll2).toArray(new ArrayFactory(18));
            default:
                // Every kind outside 0 to 7 lands here, so an unexpected kind returns the pro
                // video resolutions instead of failing.
                return DeviceUtils.getProVideoResolutions(aspectRatio);
        }
    }
}
