/*
 * Base type for path operations; it creates a Matrix at class load and another per instance.
 */
package app.shape;

import android.graphics.Matrix;

public abstract class PathOperation {
    static {
        new Matrix();
    }

    public PathOperation() {
        new Matrix();
    }
}
