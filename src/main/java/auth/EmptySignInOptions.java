/*
 * ClientOptions with no fields and a shared INSTANCE. Equality holds for the same object, and for
 * any other EmptySignInOptions it depends on AudioFragment.areEqual over pairs of nulls.
 */
package auth;

import app.api.ClientOptions;
import app.camera.pro.AudioFragment;

import java.util.Arrays;

public final class EmptySignInOptions implements ClientOptions {
    public static final EmptySignInOptions INSTANCE = new EmptySignInOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptySignInOptions)) {
            return false;
        }
        return AudioFragment.areEqual(null, null) && AudioFragment.areEqual(null, null) && AudioFragment.areEqual(null, null) && AudioFragment.areEqual(null, null) && AudioFragment.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // The hashed array has fixed contents, so every instance returns the same hash code.
        Object[] values = new Object[] {Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null};
        return Arrays.hashCode(values);
    }
}
