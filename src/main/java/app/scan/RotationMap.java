/*
 * A SparseIntArray subclass with no added members, behaving exactly like its parent.
 */
package app.scan;

import android.util.SparseIntArray;

public final class RotationMap extends SparseIntArray {
}
