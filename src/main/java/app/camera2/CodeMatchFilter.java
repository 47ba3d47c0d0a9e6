/*
 * A Predicate over Resolution values that keeps those whose aspect ratio equals one fixed
 * AspectRatio. test casts its argument to Resolution, so any other object type throws
 * ClassCastException, and a null argument throws NullPointerException when its ratio is read.
 */
package app.camera2;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.function.Predicate;

// Matches items whose aspect ratio equals the target; every variant behaves the same.
public final class CodeMatchFilter implements Predicate {
    /**
     * Any int is accepted, negatives included; values outside 0 to 3 fall to the default branch.
     */
    public final int variant;
    public final AspectRatio target;

    public CodeMatchFilter(AspectRatio target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.variant;
        switch (i) {
            case 0:
                return ((Resolution) obj).getAspectRatio().equals(target);
            case 1:
                return ((Resolution) obj).getAspectRatio().equals(target);
            case 2:
                return ((Resolution) obj).getAspectRatio().equals(target);
            case 3:
                return ((Resolution) obj).getAspectRatio().equals(target);
            default:
                return ((Resolution) obj).getAspectRatio().equals(target);
        }
    }
}
