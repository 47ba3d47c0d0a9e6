/*
 * Produces a value from an MPFile on demand, where kind chooses which of twelve MPFile compute
 * methods runs when invoke is called with no arguments. Kinds 1, 2, 3, 8 and 10, plus the default,
 * box a long result into Long. The other kinds return the compute method's object unchanged. The
 * provider stores only the file and the kind, so each invoke calls the chosen compute method
 * again.
 */
package com.samsung.vcore.media.metadata;

import functions.AlphaListener;

public final class MPFileValueProvider implements AlphaListener {
    public final int kind;
    public final MPFile file;

    public MPFileValueProvider(MPFile file, int i) {
        this.kind = i;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (kind) {
            case 0:
                result = MPFile.computeObjectValue(this.file);
                break;
            case 1:
                result = Long.valueOf(MPFile.computeLongValue(this.file));
                break;
            case 2:
                result = Long.valueOf(MPFile.computeSecondLongValue(this.file));
                break;
            case 3:
                result = Long.valueOf(MPFile.computeThirdLongValue(this.file));
                break;
            case 4:
                result = MPFile.computeSecondObjectValue(this.file);
                break;
            case 5:
                result = MPFile.computeThirdObjectValue(this.file);
                break;
            case 6:
                result = MPFile.computeFourthObjectValue(this.file);
                break;
            case 7:
                result = MPFile.computeFifthObjectValue(this.file);
                break;
            case 8:
                result = Long.valueOf(MPFile.computeFourthLongValue(this.file));
                break;
            case 9:
                result = MPFile.computeSixthObjectValue(this.file);
                break;
            case 10:
                result = Long.valueOf(MPFile.computeFifthLongValue(this.file));
                break;
            // Any kind above 10, and any negative kind, falls through to computeSixthLongValue, so
            // an out-of-range kind is never rejected.
            default:
                result = Long.valueOf(MPFile.computeSixthLongValue(this.file));
                break;
        }
        return result;
    }
}
