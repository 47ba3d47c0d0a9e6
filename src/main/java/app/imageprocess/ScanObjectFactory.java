/*
 * Supplies fresh default objects by type code for Optional.orElseGet and similar callers; each get
 * call builds a new object. Code 0 builds the DocumentScanRectify that
 * BaseScanProcessor.initialize uses when it has no scanner; other codes give empty arrays, a zero
 * Size, two fixed float arrays or a StatsAccumulator.
 */
package app.imageprocess;

import android.util.Size;


import com.google.common.math.StatsAccumulator;
import com.samsung.android.documentscan.v2.DocumentScanRectify;

import java.util.function.Supplier;

public final class ScanObjectFactory implements Supplier {
    public final int type;

    public ScanObjectFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        // The raw Object result means callers must cast to the type their code produces.
        int type = this.type;
        // Any code without its own case, 19 included, gets an empty int array.
        switch (type) {
            case 0:
                return new DocumentScanRectify();
            case 1:
                return new int[0];
            case 2:
                return new int[0];
            case 3:
                return new Size(0, 0);
            case 4:
                return new float[]{0.0f, -2.0f, 1.0f};
            case 5:
                return new float[]{0.0f, 0.0f, 0.0f, -3.0f};
            case 6:
                return new int[0];
            case 7:
                return new int[0];
            case 8:
                return new int[0];
            case 9:
                return new Size[0];
            case 10:
                return new float[0];
            case 11:
                return new float[0];
            case 12:
                return new int[0];
            case 13:
                return new String[0];
            case 14:
                return new int[0];
            case 15:
                return new int[]{0};
            case 17:
                return new StatsAccumulator();
            case 18:
                return new int[0];
            default:
                return new int[0];
        }
    }
}
