/*
 * Fixed table of scan-processing solutions, each pairing a priority number, a processor kind, a
 * postponable flag and one or more solution index values. Everything is set in the constructor and
 * only read afterward through getters, and the is-methods classify a constant by its processor
 * kind.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum SolutionType {
    DETECT_MOIRE(0, ProcessorType.DETECTOR, true, 40),
    DETECT_FINGER_AND_DOG_EAR(1, ProcessorType.DETECTOR, true, 41),
    COMPOSABLE_RECTIFY(5, ProcessorType.RECTIFIER, false, 0),
    RECTIFY(10, ProcessorType.RECTIFIER, false, 0),
    REMOVE_MOIRE(11, ProcessorType.REMOVER, false, 34),
    /**
     * Only constant with three indexes; 1, 2 and 30 are the single indexes of REMOVE_SHADOW,
     * DEBLUR and REMOVE_TEXT_REFLECTION.
     */
    REMOVE_DEFAULT(12, ProcessorType.REMOVER, false, 1, 2, 30),
    REMOVE_SHADOW(13, ProcessorType.REMOVER, false, 1),
    DEBLUR(14, ProcessorType.REMOVER, true, 2),
    REMOVE_TEXT_REFLECTION(15, ProcessorType.REMOVER, true, 30),
    REMOVE_FINGERS(16, ProcessorType.REMOVER, false, 36),
    REMOVE_DOG_EAR(17, ProcessorType.REMOVER, false, 37),
    REMOVE_FINGERS_AND_DOG_EAR(18, ProcessorType.REMOVER, false, 35),
    FILTER_GRAYSCALE(100, ProcessorType.FILTER, true, 18),
    FILTER_BLACK_AND_WHITE(101, ProcessorType.FILTER, true, 19),
    FILTER_NATURAL(102, ProcessorType.FILTER, true, 20),
    FILTER_CLEAN(103, ProcessorType.FILTER, true, 32),
    FILTER_ORIGINAL(1000, ProcessorType.FILTER, true, 1000);

    private final int mPriority;
    private final int[] mSolutionIndex;
    private final ProcessorType mProcessorType;
    private final boolean mIsPostponable;

    /**
     * Trailing varargs collect the index list, and each constant passes at least one.
     */
    SolutionType(int priority, ProcessorType processorType, boolean isPostponable, int... index) {
        mPriority = priority;
        mSolutionIndex = index;
        mProcessorType = processorType;
        mIsPostponable = isPostponable;
    }

    public final int getPriority() {
        return mPriority;
    }

    /**
     * Returns the stored array itself, which every caller of this constant shares, so treat it as
     * read-only.
     */
    public final int[] getSolutionIndex() {
        return mSolutionIndex;
    }

    public final boolean isDetector() {
        return ProcessorType.DETECTOR.equals(mProcessorType);
    }

    public final boolean isFilter() {
        return ProcessorType.FILTER.equals(mProcessorType);
    }

    public final boolean isPostponable() {
        return mIsPostponable;
    }

    public final boolean isRectifier() {
        return ProcessorType.RECTIFIER.equals(mProcessorType);
    }
}
