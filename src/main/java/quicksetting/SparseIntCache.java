/*
 * A SparseIntArray subtype that adds no fields or methods, so it maps int keys to int values just
 * as its parent does.
 */
package quicksetting;

import android.util.SparseIntArray;

public final class SparseIntCache extends SparseIntArray {
}
