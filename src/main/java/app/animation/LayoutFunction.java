package app.animation;

import android.graphics.Matrix;

import androidx.recyclerview.widget.RecyclerView;

import camera.dialer.LevelLabel;

import java.util.function.Function;

/**
 * The constructor takes value first, then kind. Kinds 0 and 2 return the view at adapter position
 * value, or null if it is not laid out. Kind 1 subtracts value from the line height. Other kinds
 * build a matrix.
 */
public final class LayoutFunction implements Function {
    public final int kind;
    public final int value;

    public LayoutFunction(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        int i2 = this.value;
        switch (i) {
            case 0:
                return ((RecyclerView.LayoutManager) obj).findViewByPosition(i2);
            case 1:
                return Integer.valueOf(((LevelLabel) obj).lineHeight - i2);
            case 2:
                return ((RecyclerView.LayoutManager) obj).findViewByPosition(i2);
            default:
                float floatValue = ((Float) obj).floatValue();
                Matrix matrix = new Matrix();
                // Rotation by value degrees comes before scaling, and both act about the origin.
                matrix.postRotate(i2);
                matrix.postScale(floatValue, floatValue);
                return matrix;
        }
    }
}
