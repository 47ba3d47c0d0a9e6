/*
 * Holds DEFAULT_HINT, which the static initializer sets to zero once at class load.
 */
package app.dvfs;

import java.util.HashMap;

public abstract class DvfsConstants {
    public static final int DEFAULT_HINT;

    static {
        DEFAULT_HINT = 0;
        new HashMap<>();
    }
}
