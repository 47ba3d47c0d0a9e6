/*
 * Creates an array of the requested size whose element type is picked by the kind fixed at
 * construction, so one class can serve as an array generator, such as the one Stream.toArray
 * takes. Kinds 13 and 24 return the size as decimal text instead of an array.
 */
package app.animation;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.container.SecMeteringRect;

import java.io.File;
import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction {

    /**
     * Read on every apply call and never changed, so one instance always yields the same result
     * type.
     */
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(int size) {
        // Example: kind 12 with size 3 gives a File array of three null slots; an unlisted kind
        // such as 5 falls to the default and gives a Resolution array.
        switch (kind) {
            case 0:
                return new Resolution[size];
            case 1:
                return new Resolution[size];
            case 2:
                return new SecMeteringRect[size];
            case 8:
                return new SettingKey[size];
            case 9:
                return new String[size];
            case 12:
                return new File[size];
            case 13:
                // Size 7 gives the string "7".
                return String.valueOf(size);
            case 14:
                return new Resolution[size];
            case 15:
                return new Resolution[size];
            case 16:
                return new Resolution[size];
            case 17:
                return new Resolution[size];
            case 18:
                return new Resolution[size];
            case 19:
                return new Resolution[size];
            case 20:
                return new Resolution[size];
            case 21:
                return new Resolution[size];
            case 22:
                return new Resolution[size];
            case 23:
                return new Resolution[size];
            case 24:
                return String.valueOf(size);
            case 25:
                // Only the outer array is made, so each of the size rows starts as null.
                return new float[size][];
            case 26:
                return new float[size][];
            default:
                return new Resolution[size];
        }
    }
}
