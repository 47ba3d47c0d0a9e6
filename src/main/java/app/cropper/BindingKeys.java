/*
 * Holds one static sparse array whose single entry maps key 0 to "_all".
 */
package app.cropper;

import android.util.SparseArray;

public abstract class BindingKeys {

    public static final SparseArray allTags = new SparseArray(1);

    static {
        allTags.put(0, "_all");
    }

}
