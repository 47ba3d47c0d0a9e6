/*
 * Maps the integer ids 0 to 5 to binding property names, in a SparseArray filled once when the
 * class is first loaded.
 */
package app.camera.events;

import android.util.SparseArray;

public abstract class BindingNames {
    public static final SparseArray BINDING_NAMES = new SparseArray(6);

    static {
        BINDING_NAMES.put(0, "_all");
        BINDING_NAMES.put(1, "attachViewModel");
        BINDING_NAMES.put(2, "popupExpandableEnabled");
        BINDING_NAMES.put(3, "presenter");
        BINDING_NAMES.put(4, "recordSnapshotSupported");
        BINDING_NAMES.put(5, "reduceTransparency");
    }
}
