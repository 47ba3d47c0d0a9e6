/*
 * Shared sparse array whose only entry maps key 0 to "_all".
 */
package app.cropper;

import android.util.SparseArray;

public abstract class SparseKeyNames {
    public static final SparseArray<String> keyNames = new SparseArray<>(1);
    static {
        keyNames.put(0, "_all");
    }
}
