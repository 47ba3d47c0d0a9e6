package camera.preset;

import java.util.function.Predicate;

import app.accessibility.delegate.CameraLensInfo;

/**
 * Predicate that tests whether a {@link CameraLensInfo} has type 0.
 *
 * <p>When {@code expected} is true, this predicate accepts lenses with type 0; when false,
 * it accepts all other lenses.</p>
 */
public final class ExpectedZeroPredicate implements Predicate {

    public final boolean expected;

    public ExpectedZeroPredicate(boolean pref) {
        this.expected = pref;
    }

    @Override
    public boolean test(Object cameraLensInfo) {
        CameraLensInfo info = (CameraLensInfo) cameraLensInfo;
        boolean isZero = info.lensType == 0;
        // Comparing the two booleans negates the test when expected is false, so one class serves
        // both filters.
        return isZero == expected;
    }
}
