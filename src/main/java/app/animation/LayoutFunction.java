/*
 * A Function that uses its single int value according to kind. The value serves as an adapter
 * position for looking up a view, as an amount subtracted from a label's line height, or as
 * rotation degrees for a new matrix.
 */
package app.animation;

import android.graphics.Matrix;

import androidx.recyclerview.widget.RecyclerView;

import camera.dialer.LevelLabel;

import java.util.function.Function;

public final class LayoutFunction implements Function {
    public final int kind;
    public final int value;

    public LayoutFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.function.Function
    public final Object apply(Object item) {
        int i = this.kind;
        int value = this.value;
        switch (i) {
            case 0:
                // Kinds 0 and 2 behave the same. findViewByPosition returns null when no laid-out
                // view is at that position.
                return ((RecyclerView.LayoutManager) item).findViewByPosition(value);
            case 1:
                return Integer.valueOf(((LevelLabel) item).lineHeight - value);
            case 2:
                return ((RecyclerView.LayoutManager) item).findViewByPosition(value);
            default:
                // For item 2.0 and value 90, the matrix rotates 90 degrees and then scales by 2 on
                // both axes about the origin. Both are post operations, so the rotation is applied
                // first.
                float floatValue = ((Float) item).floatValue();
                Matrix matrix = new Matrix();
                matrix.postRotate(value);
                matrix.postScale(floatValue, floatValue);
                return matrix;
        }
    }
}
