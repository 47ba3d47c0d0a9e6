package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.processor.ProcessRequest;

import java.util.Arrays;
import java.util.function.BiPredicate;
import java.util.stream.IntStream;

/**
 * The counts live on the shared enum constants. calculate must set all three fields before
 * createCountData reads them.
 */
public enum SequenceCountCalculator {
    NORMAL() {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            // When the shot-mode part of the id is 0, the main count is forced to 1, whatever
            // getMainProcessCount returned.
            if (DynamicShotUtils.getShotMode(shotModeId) == 0) {
                mainProcessCount = 1;
            }
            return new SequenceCountData(mainProcessCount, 0, postProcess);
        }
    },
    HYBRID(new CountMatcher(0)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            DynamicShotMode dynamicShotMode = DynamicShotMode.fromValue(DynamicShotUtils.getShotMode(shotModeId));
            // Adds one extra main process for each index in 0..mainProcessCount-1 kept by
            // ShotModeMapper and IndexFilter.
            int processCount = (int) IntStream.range(0, mainProcessCount)
                    .mapToObj(new ShotModeMapper(dynamicShotMode, 0))
                    .filter(new IndexFilter(0))
                    .count();
            return new SequenceCountData(mainProcessCount + processCount, 0, postProcess);
        }
    },
    DUAL_BOKEH(new CountMatcher(1)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            // Floors both counts at 1, so main 0 and sub 0 become 1 and 1.
            int wideMainProcessCount = Math.max(mainProcessCount, 1);
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount, wideSubProcessCount, postProcess);
        }
    },
    NIGHT_DUAL_BOKEH(new CountMatcher(2)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            // Unlike the other bokeh variants, the main count is not floored and may stay 0.
            int wideMainProcessCount = mainProcessCount;
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount, wideSubProcessCount, postProcess);
        }
    },
    HYBRID_DUAL_BOKEH(new CountMatcher(3)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            DynamicShotMode dShotMode = DynamicShotMode.fromValue(DynamicShotUtils.getShotMode(shotModeId));
            // The extra count is added on top of the floored main count. For example, main 2 with
            // 1 kept index gives 3.
            int dualProcessCount = (int) IntStream.range(0, mainProcessCount)
                    .mapToObj(new ShotModeMapper(dShotMode, 1))
                    .filter(new IndexFilter(1))
                    .count();
            int wideMainProcessCount = Math.max(mainProcessCount, 1);
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount + dualProcessCount, wideSubProcessCount, postProcess);
        }
    },
    HDR_DUAL_BOKEH(new CountMatcher(4)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            int wideMainProcessCount = Math.max(mainProcessCount, 1);
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount, wideSubProcessCount, postProcess);
        }
    },
    ;

    public int mainProcessCount;
    public int subProcessCount;
    public int postProcess;
    public final BiPredicate matcher;

    SequenceCountCalculator() {
        // Only NORMAL has no matcher. It is the fallback when no other constant passes the
        // filters.
        this.matcher = null;
    }

    SequenceCountCalculator(CountMatcher matcher) {
        this.matcher = matcher;
    }

    public static SequenceCountData calculate(ProcessRequest.ProcessType type, int dualModeId, int subExcessFlags) {
        // Takes the first constant in declaration order that passes both filters, so reordering
        // constants changes the result.
        SequenceCountCalculator calculator = Arrays.stream(SequenceCountCalculator.values())
                .filter(new IndexFilter(20))
                .filter(new RangeFilter(dualModeId, subExcessFlags))
                .findFirst()
                .orElse(NORMAL);

        calculator.mainProcessCount = DynamicShotUtils.getMainProcessCount(dualModeId);
        calculator.subProcessCount = DynamicShotUtils.getSubProcessCount(dualModeId);
        // A POST_PROCESS request adds exactly one sequence beyond the process count.
        calculator.postProcess = type == ProcessRequest.ProcessType.POST_PROCESS ? 1 : 0;
        return calculator.createCountData(dualModeId);
    }

    public abstract SequenceCountData createCountData(int shotModeId);

    public static class SequenceCountData {
        public final int mainProcessCount;
        public final int subProcessCount;
        public final int totalProcessCount;
        public final int totalSequenceCount;

        /**
         * For example, main 3, sub 1 and postProcess 1 give totalProcessCount 4 and
         * totalSequenceCount 5.
         */
        public SequenceCountData(int mainProcessCount, int subProcessCount, int postProcess) {
            this.mainProcessCount = mainProcessCount;
            this.subProcessCount = subProcessCount;
            this.totalProcessCount = mainProcessCount + subProcessCount;
            this.totalSequenceCount = totalProcessCount + postProcess;
        }

        @Override
        public final String toString() {
            return "SequenceCountData{" + "totalMainProcessCount="
                    + mainProcessCount + ", totalSubProcessCount=" + subProcessCount + ", totalProcessCount="
                    + totalProcessCount + ", totalSequenceCount="
                    + totalSequenceCount + '}';
        }
    }
}
