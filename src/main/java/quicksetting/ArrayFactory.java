/*
 * Creates typed arrays of a requested size, as an IntFunction such as Stream.toArray takes. Kind 0
 * makes CameraCommand arrays, and every other kind, including unknown values, makes Resolution
 * arrays.
 */
package quicksetting;

import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction {
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int size) {
        // Kinds 1 to 4 and the default give the same result; a size of 0 yields an empty array of
        // the chosen type.
        switch (this.kind) {
            case 0:
                return new CameraCommand[size];
            case 1:
                return new Resolution[size];
            case 2:
                return new Resolution[size];
            case 3:
                return new Resolution[size];
            case 4:
                return new Resolution[size];
            default:
                return new Resolution[size];
        }
    }
}
