/*
 * Chooses a counting rule for a dynamic-shot capture and derives how many main, sub and extra
 * sequences it needs. calculate walks the constants in declaration order and picks the first whose
 * matcher accepts the mode id and extra flags, falling back to NORMAL, whose matcher is null. It
 * then writes the main, sub and post counts into that constant's public mutable fields, which
 * persist on the shared enum instance. Only after that does it call createCountData, which reads
 * those fields. Each override reshapes the counts before SequenceCountData sums them.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.container.ProcessType;

import java.util.Arrays;
import java.util.function.BiPredicate;
import java.util.stream.IntStream;

public enum SequenceCountCalculator {
    NORMAL() {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            // A dynamic-shot mode of 0 forces one main process and overwrites the stored count;
            // sub processes are always 0 here. For example, mode 0 with postProcess 1 gives 1
            // process and 2 sequences.
            if (DynamicShotUtils.getDsMode(shotModeId) == 0) {
                mainProcessCount = 1;
            }
            return new SequenceCountData(mainProcessCount, 0, postProcess);
        }
    },
    /**
     * Excludes dual-bokeh modes, so hybrid dual-bokeh captures fall through to HYBRID_DUAL_BOKEH.
     */
    HYBRID((dsCondition, dsExtraInfo) -> DynamicShotUtils.isHybridCaptureDsMode(DynamicShotUtils.getDsMode(dsCondition))
            && !DynamicShotUtils.isDualBokehDsMode(DynamicShotUtils.getDsMode(dsCondition), dsExtraInfo)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            DynamicShotMode dynamicShotMode = DynamicShotMode.fromValue(DynamicShotUtils.getDsMode(shotModeId));
            // Each main index whose sensor pixel mode is maximum resolution adds one more process,
            // so 3 main pictures with 2 such indices give 5.
            int processCount = (int) IntStream.range(0, mainProcessCount)
                    .mapToObj(dynamicShotMode::getSensorPixelMode)
                    .filter(SensorPixelMode.MODE_MAXIMUM_RESOLUTION::equals)
                    .count();
            return new SequenceCountData(mainProcessCount + processCount, 0, postProcess);
        }
    },
    /**
     * Matches only plain dual bokeh; the night, hybrid and HDR variants are handled by the
     * constants below.
     */
    DUAL_BOKEH((dsCondition, dsExtraInfo) -> isDualBokeh(dsCondition, dsExtraInfo) && !isNightDualBokeh(dsCondition)
            && !isHybridDualBokeh(dsCondition) && !isHdrDualBokeh(dsCondition)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            // Both counts are raised to at least 1, so a mode that reports 0 still gets one main
            // and one sub process.
            int wideMainProcessCount = Math.max(mainProcessCount, 1);
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount, wideSubProcessCount, postProcess);
        }
    },
    NIGHT_DUAL_BOKEH((dsCondition, dsExtraInfo) -> isDualBokeh(dsCondition, dsExtraInfo) && isNightDualBokeh(dsCondition)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            // Unlike the other dual-bokeh rules, this one does not clamp the main count, so it may
            // stay 0.
            int wideMainProcessCount = mainProcessCount;
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount, wideSubProcessCount, postProcess);
        }
    },
    HYBRID_DUAL_BOKEH((dsCondition, dsExtraInfo) -> isDualBokeh(dsCondition, dsExtraInfo) && isHybridDualBokeh(dsCondition)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            DynamicShotMode dShotMode = DynamicShotMode.fromValue(DynamicShotUtils.getDsMode(shotModeId));
            // The extra count iterates over the unclamped main count, so a main count of 0 adds
            // nothing even though the clamped main becomes 1.
            int dualProcessCount = (int) IntStream.range(0, mainProcessCount)
                    .mapToObj(dShotMode::getSensorPixelMode)
                    .filter(SensorPixelMode.MODE_MAXIMUM_RESOLUTION::equals)
                    .count();
            int wideMainProcessCount = Math.max(mainProcessCount, 1);
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount + dualProcessCount, wideSubProcessCount, postProcess);
        }
    },
    HDR_DUAL_BOKEH((dsCondition, dsExtraInfo) -> isDualBokeh(dsCondition, dsExtraInfo) && isHdrDualBokeh(dsCondition)) {
        @Override
        public SequenceCountData createCountData(int shotModeId) {
            int wideMainProcessCount = Math.max(mainProcessCount, 1);
            int wideSubProcessCount = Math.max(subProcessCount, 1);
            return new SequenceCountData(wideMainProcessCount, wideSubProcessCount, postProcess);
        }
    },
    ;

    /**
     * calculate writes these on every call and createCountData reads them; because they live on
     * the enum constant, their values carry over between calls.
     */
    public int mainProcessCount;
    public int subProcessCount;
    public int postProcess;
    /**
     * Receives the dual mode id and the extra flags; it is null only for NORMAL.
     */
    public final BiPredicate<Integer, Integer> matcher;

    SequenceCountCalculator() {
        this.matcher = null;
    }

    SequenceCountCalculator(BiPredicate<Integer, Integer> matcher) {
        this.matcher = matcher;
    }

    /**
     * If a mode were both night and hybrid dual bokeh, the earlier NIGHT_DUAL_BOKEH would win,
     * since findFirst keeps declaration order.
     */
    public static SequenceCountData calculate(ProcessType type, int dualModeId, int subExcessFlags, int totalDraftCount) {
        SequenceCountCalculator calculator = Arrays.stream(SequenceCountCalculator.values())
                .filter(calculatorValue -> calculatorValue.matcher != null)
                .filter(calculatorValue -> calculatorValue.matcher.test(dualModeId, subExcessFlags))
                .findFirst()
                .orElse(NORMAL);

        calculator.mainProcessCount = DynamicShotUtils.getDsMainPicCount(dualModeId);
        calculator.subProcessCount = DynamicShotUtils.getDsSubYuvPicCount(dualModeId);
        // A POST_PROCESS request adds exactly one sequence beyond the process count, and each
        // draft image takes a sequence of its own.
        calculator.postProcess = (type == ProcessType.POST_PROCESS ? 1 : 0) + totalDraftCount;
        // Passes the same mode id so the override can read its dynamic-shot mode again.
        return calculator.createCountData(dualModeId);
    }

    public abstract SequenceCountData createCountData(int shotModeId);

    private static boolean isDualBokeh(int dsCondition, int dsExtraInfo) {
        return DynamicShotUtils.isDualBokehDsMode(DynamicShotUtils.getDsMode(dsCondition), dsExtraInfo);
    }

    private static boolean isNightDualBokeh(int dsCondition) {
        return DynamicShotUtils.isDualBokehNightDsMode(DynamicShotUtils.getDsMode(dsCondition));
    }

    private static boolean isHybridDualBokeh(int dsCondition) {
        return DynamicShotUtils.isHybridCaptureDsMode(DynamicShotUtils.getDsMode(dsCondition));
    }

    /**
     * Any of the four HDR mode kinds counts as HDR dual bokeh.
     */
    private static boolean isHdrDualBokeh(int dsCondition) {
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        return DynamicShotUtils.isMfHdrDsMode(dsMode) || DynamicShotUtils.isLlHdrDsMode(dsMode)
                || DynamicShotUtils.isHybridHdrDsMode(dsMode) || DynamicShotUtils.isAebHdrDsMode(dsMode);
    }

    /**
     * Holds fixed totals: the process count is main plus sub, and the sequence count adds
     * postProcess. For example, main 2, sub 1 and postProcess 3 give 3 processes and 6 sequences.
     */
    public static class SequenceCountData {
        public final int mainProcessCount;
        public final int subProcessCount;
        public final int totalProcessCount;
        public final int totalSequenceCount;

        public SequenceCountData(int mainProcessCount, int subProcessCount, int postProcess) {
            this.mainProcessCount = mainProcessCount;
            this.subProcessCount = subProcessCount;
            this.totalProcessCount = mainProcessCount + subProcessCount;
            this.totalSequenceCount = totalProcessCount + postProcess;
        }

        public int totalMainProcessCount() {
            return mainProcessCount;
        }

        public int totalSubProcessCount() {
            return subProcessCount;
        }

        public int totalProcessCount() {
            return totalProcessCount;
        }

        public int totalSequenceCount() {
            return totalSequenceCount;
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
