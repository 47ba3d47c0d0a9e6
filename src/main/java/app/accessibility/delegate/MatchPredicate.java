/*
 * Tests an object against an integer in one of two ways: mode 0 compares a CameraApiVersion's
 * code, mode 7 defers to NodeFeature.RuntimeProperty.matchesId, and every other mode rejects all
 * input.
 */
package app.accessibility.delegate;


import com.samsung.android.camera.core2.node.NodeFeature;


import java.util.function.Predicate;

// Shared predicate: mode selects how the target is matched against value.
public final class MatchPredicate implements Predicate {
    public final int mode;
    public final int value;

    /**
     * Arguments come as (value, mode), the reverse of the field order; CameraLensInfo passes
     * (versionCode, 0).
     */
    public MatchPredicate(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean test(Object target) {
        switch (mode) {
            case 0:
                return ((CameraApiVersion) target).getVersionCode() == value;
            case 7:
                return NodeFeature.RuntimeProperty.matchesId(value, (NodeFeature.RuntimeProperty) target);
            default:
                return false;
        }
    }
}
