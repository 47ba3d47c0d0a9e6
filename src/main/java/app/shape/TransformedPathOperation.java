/*
 * Path operation built from one arc, or from an operation list and a matrix; neither constructor
 * stores anything.
 */
package app.shape;

import android.graphics.Matrix;

import java.util.ArrayList;

public final class TransformedPathOperation extends PathOperation {

    public TransformedPathOperation(PathArcOperation arcOp) {
    }

    public TransformedPathOperation(ArrayList newOperations, Matrix matrix) {
    }

}
