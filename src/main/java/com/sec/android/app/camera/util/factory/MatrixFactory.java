/*
 * Returns a new Matrix, which starts as the identity transform.
 */
package com.sec.android.app.camera.util.factory;

import android.graphics.Matrix;

public class MatrixFactory {

    private MatrixFactory() {
    }

    public static Matrix create() {
        return new Matrix();
    }

}
