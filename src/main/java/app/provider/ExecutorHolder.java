/*
 * Holds a lazily created process-wide instance with one background thread for frame tasks. It
 * answers from feature flags whether pro shooting is supported for a lens index, and it forwards
 * trace calls to TraceHelper. It also implements a value source that reports a fixed 0 to 1 span
 * but treats no value as valid. The static state is shared: getInstance must run before
 * submitTask, because only getInstance creates the executor.
 */
package app.provider;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import metrics.MetricCollector;
import range.ValueRange;
import runnable.FrameRunnable;
import runnable.FrameTask;
import runnable.NamedThreadFactory;
import app.camera.settings.CameraCommand;
import app.camera2.ShootingModeUtil;
import app.trace.TraceHelper;
import app.trace.TraceSink;
import value.ValueSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder implements TraceSink, MetricCollector, ValueSource {
    /**
     * A single-thread executor runs submitted tasks one at a time, in submission order, on a
     * thread made by NamedThreadFactory.
     */
    public static ExecutorService executor;
    public static ExecutorHolder instance;
    public static ExecutorHolder secondaryInstance;

    public static void submitTask(FrameTask frameTask) {
        // If getInstance has not yet run, executor is still null and this call throws
        // NullPointerException.
        executor.submit(new FrameRunnable(frameTask, 0));
    }

    // Lazily creates the instance together with its single-thread executor.
    public static ExecutorHolder getInstance() {
        if (instance == null) {
            ExecutorHolder executorHolder = new ExecutorHolder();
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
            instance = executorHolder;
        }
        return instance;
    }

    // Whether pro mode is supported for the given lens index; other indices count as supported.
    public static boolean supportsMode(int i) {
        // Example: i = 3 checks SUPPORT_BACK_TELE_PRO and i = 4 checks
        // SUPPORT_BACK_SECOND_TELE_PRO. i = 1 or i = 5 passes every test and returns true. i = 0
        // instead asks ShootingModeUtil whether the pro shooting-mode command is enabled.
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    return i != 4 || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO);
                }
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO);
            }
            return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO);
        }
        return ShootingModeUtil.isEnabledForCommand(CameraCommand.SHOOTING_MODE_PRO, true);
    }

    @Override
    public final boolean accept(float f) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final ValueRange getRange() {
        throw new IllegalStateException("not implemented");
    }

    /**
     * isValid rejects every value and isEmpty reports true, while accept and getRange throw, yet
     * getMinimum and getMaximum still answer a fixed 0 and 1.
     */
    @Override
    public final boolean isValid(float f) {
        return false;
    }

    @Override
    public final void recordCounter(String str, int i) {
        // These trace methods keep no state, so callers must pair each beginSection with
        // endSection and each beginAsync with endAsync on the same name and id.
        TraceHelper.setTraceCounter(str, i);
    }

    @Override
    public final void endAsync(String str, int i) {
        TraceHelper.endAsyncTrace(str, i);
    }

    @Override
    public final void endSection() {
        TraceHelper.endTrace();
    }

    @Override
    public final float getMinimum() {
        return 0.0f;
    }

    @Override
    public final void beginSection(String str) {
        TraceHelper.beginTrace(str);
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final float getMaximum() {
        return 1.0f;
    }

    @Override
    public final void beginAsync(String str, int i) {
        TraceHelper.beginAsyncTrace(str, i);
    }
}
