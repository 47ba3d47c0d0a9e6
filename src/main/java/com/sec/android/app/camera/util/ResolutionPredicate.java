/*
 * Builds a Predicate over Resolution objects that tests one of fourteen numbered aspect-ratio
 * conditions in CameraResolution. Both the condition (the selector) and the aspect ratio to
 * compare against are fixed at construction. test receives each element as an Object and casts it
 * to Resolution, so passing any other type throws ClassCastException.
 */
package com.sec.android.app.camera.util;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.function.Predicate;

public final class ResolutionPredicate implements Predicate {
    public final int selector;
    public final AspectRatio aspectRatio;

    /**
     * The aspect ratio comes before the selector in the parameter list. This is the reverse of
     * BroadcastRunnable and HandlerIntentConsumer, which take the selector first.
     */
    public ResolutionPredicate(AspectRatio aspectRatio, int selector) {
        this.selector = selector;
        this.aspectRatio = aspectRatio;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Selectors 0 to 12 pick the condition with the same number. 13 and any value outside 0 to
        // 12 use condition 13. The stored aspect ratio is passed unchanged to every condition, and
        // each condition decides for itself how to compare it with the resolution.
        switch (this.selector) {
            case 0:
                return CameraResolution.matchesAspectRatioCondition0(this.aspectRatio, (Resolution) obj);
            case 1:
                return CameraResolution.matchesAspectRatioCondition1(this.aspectRatio, (Resolution) obj);
            case 2:
                return CameraResolution.matchesAspectRatioCondition2(this.aspectRatio, (Resolution) obj);
            case 3:
                return CameraResolution.matchesAspectRatioCondition3(this.aspectRatio, (Resolution) obj);
            case 4:
                return CameraResolution.matchesAspectRatioCondition4(this.aspectRatio, (Resolution) obj);
            case 5:
                return CameraResolution.matchesAspectRatioCondition5(this.aspectRatio, (Resolution) obj);
            case 6:
                return CameraResolution.matchesAspectRatioCondition6(this.aspectRatio, (Resolution) obj);
            case 7:
                return CameraResolution.matchesAspectRatioCondition7(this.aspectRatio, (Resolution) obj);
            case 8:
                return CameraResolution.matchesAspectRatioCondition8(this.aspectRatio, (Resolution) obj);
            case 9:
                return CameraResolution.matchesAspectRatioCondition9(this.aspectRatio, (Resolution) obj);
            case 10:
                return CameraResolution.matchesAspectRatioCondition10(this.aspectRatio, (Resolution) obj);
            case 11:
                return CameraResolution.matchesAspectRatioCondition11(this.aspectRatio, (Resolution) obj);
            case 12:
                return CameraResolution.matchesAspectRatioCondition12(this.aspectRatio, (Resolution) obj);
            default:
                return CameraResolution.matchesAspectRatioCondition13(this.aspectRatio, (Resolution) obj);
        }
    }
}
