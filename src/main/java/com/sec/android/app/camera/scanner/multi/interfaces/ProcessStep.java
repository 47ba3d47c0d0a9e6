/*
 * Lists the scan processing steps, each with a priority, a ProcessorType, a postponable flag and
 * one or more solution indexes. Priorities are grouped by type: detectors at 0–1, rectifiers at 5
 * and 10, removers at 11–18, and filters at 100–103 plus FILTER_ORIGINAL at 1000. REMOVE_DEFAULT
 * is the only step with more than one solution index.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum ProcessStep {
    DETECT_MOIRE(0, ProcessorType.DETECTOR, true, 40),
    DETECT_FINGER_AND_DOG_EAR(1, ProcessorType.DETECTOR, true, 41),
    COMPOSABLE_RECTIFY(5, ProcessorType.RECTIFIER, false, 0),
    RECTIFY(10, ProcessorType.RECTIFIER, false, 0),
    REMOVE_MOIRE(11, ProcessorType.REMOVER, false, 34),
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
    
    private final boolean mIsPostponable;
    private final ProcessorType mProcessorType;
    private final int mPriority;
    private final int[] mSolutionIndex;

    /**
     * The varargs parameter lets a step list any number of solution indexes. The array is stored
     * as given, and getSolutionIndexes returns that same array.
     */
    ProcessStep(int i, ProcessorType processorType, boolean z, int... iArr) {
        this.mPriority = i;
        this.mSolutionIndex = iArr;
        this.mProcessorType = processorType;
        this.mIsPostponable = z;
    }

    public final int getPriority() {
        return this.mPriority;
    }

    public final int[] getSolutionIndexes() {
        return this.mSolutionIndex;
    }

    /**
     * There is no REMOVER predicate. A step is a remover when isDetector, isRectifier and isFilter
     * all return false.
     */
    public final boolean isDetector() {
        return ProcessorType.DETECTOR.equals(this.mProcessorType);
    }

    public final boolean isFilter() {
        return ProcessorType.FILTER.equals(this.mProcessorType);
    }

    public final boolean isPostponable() {
        return this.mIsPostponable;
    }

    public final boolean isRectifier() {
        return ProcessorType.RECTIFIER.equals(this.mProcessorType);
    }
}
