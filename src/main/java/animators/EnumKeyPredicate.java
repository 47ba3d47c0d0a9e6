/*
 * Tests whether an object, cast to ProcessStep, is a key of the wrapped EnumMap; a non-ProcessStep
 * argument throws ClassCastException, and the type field does not change the result.
 */
package animators;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.EnumMap;
import java.util.function.Predicate;

public final class EnumKeyPredicate implements Predicate {
    public final int type;
    public final EnumMap keyMap;

    public EnumKeyPredicate(EnumMap keyMap, int type) {
        this.type = type;
        this.keyMap = keyMap;
    }

    // Predicate.test
    @Override
    public final boolean test(Object key) {
        int type = this.type;
        return keyMap.containsKey((ProcessStep) key);
    }
}
