/*
 * Runs a fixed, ordered list of named steps, where each step finishes once every one of its named
 * conditions has been reported as done. A run starts at the first step. Each reported condition is
 * removed from a working copy of the current step, and an emptied step moves the run to the next
 * one, until the last step ends the run. Optional data reported with a condition or step goes into
 * a per-run bundle. Start, step-start, step-complete, completion and abort events are submitted to
 * a callback on a caller-supplied executor. After release, every public operation does nothing.
 */
package com.samsung.android.camera.core2.util;

import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * Every public method locks on this instance, and the private methods ending in Locked are only
 * called while that lock is held.
 */
public class Sequencer {
    private static final CLog.Tag TAG = new CLog.Tag("Sequencer");
    private final Configuration mConfiguration;
    /**
     * Starts at -1 so the first startSequence gives run id 0; each start or restart adds one, so
     * events from different runs can be told apart.
     */
    private long mCurrentSequenceId = -1L;
    private boolean mIsReleased;
    private SequenceCallback mSequenceCallback;
    private boolean mSequenceStarted;
    private ExecutorService mCallbackExecutorService;
    /**
     * Working copy of the active step whose condition set shrinks as conditions complete; it is
     * EMPTY_STEP whenever no run is active.
     */
    private Step mCurrentStep = Step.EMPTY_STEP;
    /**
     * Null when no run is active; a fresh bundle is made on each start, so data never carries over
     * between runs.
     */
    private SequenceBundle mCurrentSequenceBundle;

    private void log(String methodName) {
        log(methodName, null);
    }

    private void log(String methodName, String message) {
        // With a sequence named Capture in run 0 this logs "Capture(0) completeCondition - step
        // ...", and the dash part is omitted when message is null.
        StringBuilder stringBuilder = new StringBuilder(String.format(Locale.UK, "%s(%d) %s", mConfiguration.sequenceName(), mCurrentSequenceId, methodName));
        Optional.ofNullable(message).ifPresent(s -> stringBuilder.append(" - " + s));
        CLog.d(TAG, stringBuilder.toString());
    }

    public synchronized SequenceInfo completeCondition(String stepName, String conditionName) {
        return completeCondition(stepName, conditionName, null);
    }

    public SequenceInfo completeCondition(String stepName, String conditionName, Object t) {
        synchronized (this) {
            // A condition that is unknown, already completed or belongs to another step is ignored
            // and null is returned, so duplicate reports are harmless.
            if (!mIsReleased && mSequenceStarted && isCurrentCondition(stepName, conditionName)) {
                log("completeCondition", String.format(Locale.UK, "step %s[%d], condition %s, conditionData %s", mCurrentStep.getStepName(), mCurrentStep.getStepIndex(), conditionName, t));
                Step.discardCondition(mCurrentStep, conditionName);
                // Null data is skipped because the bundle's ConcurrentHashMap rejects null values.
                Optional.ofNullable(t).ifPresent(data -> storeConditionData(stepName, conditionName, data));
                // Returns a non-null info only when this was the last outstanding condition of the
                // step.
                return checkAndProgressStepLocked();
            }
        }
        return null;
    }

    public synchronized SequenceInfo completeStep(String stepName) {
        return completeStep(stepName, null);
    }

    public SequenceInfo completeStep(String stepName, Object t) {
        synchronized (this) {
            // Unlike completeCondition this removes no conditions, so it advances only when the
            // current step has none left; in practice that means steps configured without
            // conditions, while other steps just get their data stored and null is returned.
            if (!mIsReleased && mSequenceStarted && isCurrentStep(stepName)) {
                log("completeStep", String.format(Locale.UK, "step %s[%d], stepData %s", stepName, mCurrentStep.getStepIndex(), t));
                Optional.ofNullable(t).ifPresent(data -> storeStepData(stepName, data));
                return checkAndProgressStepLocked();
            }
        }
        return null;
    }

    public Sequencer(Configuration configuration) {
        ConditionChecker.checkNotNull(configuration, "configuration");
        // At least one step is required because starting always moves from EMPTY_STEP, index -1,
        // to index 0.
        ConditionChecker.checkCollectionMinimumSize(configuration.steps(), 1, "steps");
        mConfiguration = configuration;
    }

    private void storeConditionData(String stepName, String conditionName, Object data) {
        mCurrentSequenceBundle.putConditionData(stepName, conditionName, data);
    }

    private void storeStepData(String stepName, Object data) {
        mCurrentSequenceBundle.putStepData(stepName, data);
    }

    private SequenceInfo checkAndProgressStepLocked() {
        SequenceInfo sequenceInfo = null;
        if (checkIfCurrentStepCompletedLocked()) {
            // The info is built before advancing, so onStepCompleted names the step that just
            // finished.
            sequenceInfo = createCurrentSequenceInfoLocked();
            forwardSequenceCallbackLocked(SequenceCallback::onStepCompleted, sequenceInfo);
            // Example with steps A(x) and B(): completing x on A submits onStepCompleted(A) and
            // onStepStarted(B); completing B moves to EMPTY_STEP because B is last, and the run
            // completes.
            if (!progressStepLocked()) {
                completeSequenceLocked();
            }
        }
        return sequenceInfo;
    }

    private boolean checkIfCurrentStepCompletedLocked() {
        return Step.hasNoConditions(mCurrentStep);
    }

    private void completeSequenceLocked() {
        log("completeSequence");
        // The current step is already EMPTY_STEP here, so the completion info carries EMPTY_STEP;
        // the bundle is cleared only after the info is built, so receivers still get the run's
        // data.
        forwardSequenceCallbackLocked(SequenceCallback::onSequenceCompleted, createCurrentSequenceInfoLocked());
        mSequenceStarted = false;
        mCurrentSequenceBundle = null;
    }

    private SequenceInfo createCurrentSequenceInfoLocked() {
        // The step comes from the configuration rather than the working copy, so it lists every
        // configured condition, not the remaining ones; the bundle is the live object, so later
        // writes are visible through earlier infos.
        return new SequenceInfo(mConfiguration.sequenceName(),
                mCurrentSequenceId,
                mCurrentSequenceBundle,
                mCurrentStep.isEmptyStep() ? Step.EMPTY_STEP : Configuration.stepOf(mConfiguration, mCurrentStep.getStepIndex()));
    }

    // Delivers the already built info on the callback executor, if one is set and still running.
    private void forwardSequenceCallbackLocked(BiConsumer<SequenceCallback, SequenceInfo> action, SequenceInfo sequenceInfo) {
        // Callbacks run on the executor rather than under this lock; if the callback or executor
        // is null, or the executor is shut down or rejects the task, the event is silently
        // dropped.
        final SequenceCallback callback = mSequenceCallback;
        if (callback != null && mCallbackExecutorService != null) {
            try {
                if (!mCallbackExecutorService.isShutdown()) {
                    mCallbackExecutorService.submit(() -> action.accept(callback, sequenceInfo));
                }
            } catch (RejectedExecutionException ignore) {
            }
        }
    }

    private boolean progressStepLocked() {
        // EMPTY_STEP is never marked last, so from idle this falls through and picks index 0.
        if (mCurrentStep.isLastStep()) {
            log("progressStep", String.format(Locale.UK, "Last step %s[%d]", mCurrentStep.getStepName(), mCurrentStep.getStepIndex()));
            mCurrentStep = Step.EMPTY_STEP;
            return false;
        }
        // From EMPTY_STEP the index is -1, so this fetches step 0; otherwise it fetches the next
        // step in order.
        Step step = Configuration.stepOf(mConfiguration, mCurrentStep.getStepIndex() + 1);
        if (mCurrentStep.isEmptyStep()) {
            log("progressStep", String.format(Locale.UK, "First step %s[%d]", step.getStepName(), step.getStepIndex()));
        } else {
            log("progressStep", String.format(Locale.UK, "%s[%d] -> %s[%d]", mCurrentStep.getStepName(), mCurrentStep.getStepIndex(), step.getStepName(), step.getStepIndex()));
        }
        // A copy is used so that removing conditions never touches the configuration's step, and
        // each run starts with the full condition set.
        mCurrentStep = new Step(step);
        forwardSequenceCallbackLocked(SequenceCallback::onStepStarted, createCurrentSequenceInfoLocked());
        return true;
    }

    public synchronized void abortSequence() {
        if (!mIsReleased && mSequenceStarted) {
            log("abortSequence");
            // The info is built before the reset, so the abort event names the step that was
            // active.
            forwardSequenceCallbackLocked(SequenceCallback::onSequenceAborted, createCurrentSequenceInfoLocked());
            mCurrentStep = Step.EMPTY_STEP;
            mSequenceStarted = false;
            mCurrentSequenceBundle = null;
        }
    }

    public synchronized boolean isCurrentCondition(String stepName, String conditionName) {
        // EMPTY_STEP has no conditions, so this is false while idle.
        return isCurrentStep(stepName) && mCurrentStep.getConditions().contains(conditionName);
    }

    public boolean isCurrentStep(String stepName) {
        synchronized (this) {
            return !mIsReleased && mCurrentStep.getStepName().equals(stepName);
        }
    }

    public synchronized void release() {
        if (!mIsReleased) {
            // Abort must run before the flag is set, because abortSequence does nothing once
            // released; this lets the final onSequenceAborted still be submitted.
            abortSequence();
            mIsReleased = true;
        }
    }

    public boolean restartSequence() {
        synchronized (this) {
            if (!mIsReleased) {
                log("restartSequence");
                if (mSequenceStarted) {
                    // The lock is re-entrant, so aborting and then starting here happens
                    // atomically and gives the new run the next id.
                    abortSequence();
                }
                return startSequence();
            }
        }
        return false;
    }

    public synchronized void setSequenceCallback(SequenceCallback callback, ExecutorService executor) {
        // Ignored after release; a null callback or executor turns off event delivery.
        if (!mIsReleased) {
            mSequenceCallback = callback;
            mCallbackExecutorService = executor;
        }
    }

    public boolean startSequence() {
        synchronized (this) {
            // A second start while running returns false and leaves progress untouched;
            // restartSequence is the way to begin over.
            if (mIsReleased || mSequenceStarted) {
                return false;
            }
            mSequenceStarted = true;
            mCurrentSequenceId++;
            mCurrentSequenceBundle = new SequenceBundle();
            log("startSequence");
            forwardSequenceCallbackLocked(SequenceCallback::onSequenceStarted, createCurrentSequenceInfoLocked());
            // onSequenceStarted is submitted with EMPTY_STEP as its current step, before the
            // onStepStarted of the first step.
            progressStepLocked();
        }
        return true;
    }

    public interface SequenceCallback {
        void onSequenceAborted(SequenceInfo sequenceInfo);

        void onSequenceCompleted(SequenceInfo sequenceInfo);

        void onSequenceStarted(SequenceInfo sequenceInfo);

        void onStepCompleted(SequenceInfo sequenceInfo);

        void onStepStarted(SequenceInfo sequenceInfo);
    }

    /**
     * Per-run data keyed by step name and, for condition data, by condition name; the concurrent
     * maps let callback threads read while the sequencer writes, and they reject null keys and
     * values.
     */
    public static class SequenceBundle {
        private final Map<String, Object> mStepDataMap = new ConcurrentHashMap<>();
        private final Map<String, Map<String, Object>> mStepConditionDataMap = new ConcurrentHashMap<>();

        /**
         * Returns null when either the step or the condition has no stored data.
         */
        public Object getConditionData(String stepName, String conditionName) {
            return Optional.ofNullable(mStepConditionDataMap.get(stepName))
                    .map(map -> getConditionValue(conditionName, map))
                    .orElse(null);
        }

        public Object getStepData(String stepName) {
            return mStepDataMap.get(stepName);
        }

        public void putConditionData(String stepName, String conditionName, Object value) {
            // The per-step map is created on first use, and storing the same condition again
            // overwrites the earlier value.
            mStepConditionDataMap.computeIfAbsent(stepName, SequenceBundle::createConditionMap).put(conditionName, value);
        }

        public void putStepData(String stepName, Object value) {
            mStepDataMap.put(stepName, value);
        }

        private static Map createConditionMap(String stepName) {
            return new ConcurrentHashMap();
        }

        private static Object getConditionValue(String conditionName, Map map) {
            return map.get(conditionName);
        }
    }

    /**
     * Immutable record of a run at one event, though the bundle it holds is the live bundle of
     * that run.
     */
    public static final class SequenceInfo extends RecordBase {
        private final String sequenceName;
        private final long sequenceId;
        private final SequenceBundle sequenceBundle;
        private final Step currentStep;

        public SequenceInfo(String sequenceName, long sequenceId, SequenceBundle sequenceBundle, Step currentStep) {
            this.sequenceName = sequenceName;
            this.sequenceId = sequenceId;
            this.sequenceBundle = sequenceBundle;
            this.currentStep = currentStep;
        }

        /**
         * The positions here are paired with the labels in toString and feed equals and hashCode.
         */
        public final Object[] getFieldValues() {
            return new Object[]{sequenceName, sequenceId, sequenceBundle, currentStep};
        }

        public Step currentStep() {
            return currentStep;
        }

        @Override
        public final boolean equals(Object object) {
            boolean equals = false;
            if (object != null) {
                Class cls = object.getClass();
                if (SequenceInfo.class == cls) {
                    // Only the exact class matches; the bundle compares by reference because
                    // SequenceBundle does not override equals.
                    equals = Arrays.equals(getFieldValues(), ((SequenceInfo) object).getFieldValues());
                }
            }
            return equals;
        }

        @Override
        public final int hashCode() {
            // Class hash plus 31 times the field-array hash, consistent with equals since both use
            // the same field array.
            return SequenceInfo.class.hashCode() + (Arrays.hashCode(getFieldValues()) * 31);
        }

        public SequenceBundle sequenceBundle() {
            return sequenceBundle;
        }

        public long sequenceId() {
            return sequenceId;
        }

        public String sequenceName() {
            return sequenceName;
        }

        @Override
        public final String toString() {
            Object[] fieldValues = getFieldValues();
            // Labels pair positionally with getFieldValues, giving e.g.
            // "SequenceInfo[sequenceName=Capture, sequenceId=0, sequenceBundle=...,
            // currentStep=...]".
            String[] split = "sequenceName;sequenceId;sequenceBundle;currentStep".length() == 0 ? new String[0] : "sequenceName;sequenceId;sequenceBundle;currentStep".split(";");
            Class<SequenceInfo> cls = SequenceInfo.class;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cls.getSimpleName()).append("[");
            for (int i = 0; i < split.length; i++) {
                stringBuilder.append(split[i]).append("=").append(fieldValues[i]);
                if (i != split.length - 1) {
                    stringBuilder.append(", ");
                }
            }
            return stringBuilder.append("]").toString();
        }
    }

    /**
     * Sequence name plus ordered steps; equality compares both, and the step list compares element
     * by element through Step.equals.
     */
    public static final class Configuration extends RecordBase {
        private final String sequenceName;
        private final List<Step> steps;

        public Configuration(String sequenceName, List<Step> steps) {
            this.sequenceName = sequenceName;
            this.steps = steps;
        }

        public static Step stepOf(Configuration configuration, int stepIndex) {
            return configuration.getStep(stepIndex);
        }

        private Step getStep(int stepIndex) {
            // An index outside the list throws IndexOutOfBoundsException from List.get.
            return steps.get(stepIndex);
        }

        @Override
        public final boolean equals(Object object) {
            boolean equals = false;
            if (object != null) {
                Class cls = object.getClass();
                if (Configuration.class == cls) {
                    equals = Arrays.equals(new Object[]{sequenceName, steps}, new Object[]{((Configuration) object).sequenceName, ((Configuration) object).steps});
                }
            }
            return equals;
        }

        @Override
        public final int hashCode() {
            return Configuration.class.hashCode() + (Arrays.hashCode(new Object[]{sequenceName, steps}) * 31);
        }

        public String sequenceName() {
            return sequenceName;
        }

        public List<Step> steps() {
            return steps;
        }

        @Override
        public final String toString() {
            Object[] objArr = new Object[]{sequenceName, steps};
            String[] split = "sequenceName;steps".length() == 0 ? new String[0] : "sequenceName;steps".split(";");
            Class<Configuration> cls = Configuration.class;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cls.getSimpleName()).append("[");
            for (int i = 0; i < split.length; i++) {
                stringBuilder.append(split[i]).append("=").append(objArr[i]);
                if (i != split.length - 1) {
                    stringBuilder.append(", ");
                }
            }
            return stringBuilder.append("]").toString();
        }

        public static class Builder {
            private final List<Step> mSteps = new ArrayList<>();
            private final String mSequenceName;
            private int mStepIndex;

            public Builder(String sequenceName) {
                mSequenceName = sequenceName;
            }

            /**
             * Each new step is created as last and the previous one is unmarked, so only the final
             * step stays last; e.g. addStep("A","x") then addStep("B") gives A at index 0 not last
             * and B at index 1 last.
             */
            public synchronized Builder addStep(String stepName, String... conditions) {
                if (!mSteps.isEmpty()) {
                    Step.clearLastStep(mSteps.get(mSteps.size() - 1));
                }
                mSteps.add(new Step(stepName, mStepIndex++, conditions));
                return this;
            }

            public synchronized Configuration build() {
                // Steps are copied into an unmodifiable list, so later addStep calls, which clear
                // the last flag on the builder's own steps, cannot change an already built
                // configuration.
                return new Configuration(mSequenceName, Collections.unmodifiableList(mSteps.stream().map(step -> new Step(step)).collect(Collectors.toList())));
            }
        }
    }

    public static class Step {
        /**
         * Idle marker with name "", index -1, not last and no conditions; isEmptyStep compares
         * against it.
         */
        public static final Step EMPTY_STEP = new Step("", -1, false);
        private final Set<String> mConditions = new HashSet<>();
        private final String mStepName;
        private final int mStepIndex;
        /**
         * Not final because the builder clears it when another step is appended.
         */
        private boolean mIsLastStep;

        /**
         * Copies the condition set into this step's own HashSet, so removals on the copy leave the
         * source unchanged.
         */
        private Step(Step other) {
            mStepName = other.getStepName();
            mStepIndex = other.getStepIndex();
            mIsLastStep = other.isLastStep();
            mConditions.addAll(other.getConditions());
        }

        private Step(String stepName, int stepIndex, boolean isLastStep, String... conditions) {
            mStepName = stepName;
            mStepIndex = stepIndex;
            mIsLastStep = isLastStep;
            mConditions.addAll(Arrays.asList(conditions));
        }

        public Step(String stepName, int stepIndex, String[] conditions) {
            // Public steps default to last; only the builder clears the flag.
            this(stepName, stepIndex, true, conditions);
        }

        public static boolean hasNoConditions(Step step) {
            return step.isEmptyConditions();
        }

        public static void discardCondition(Step step, String conditionName) {
            step.removeCondition(conditionName);
        }

        public static void clearLastStep(Step step) {
            step.resetLastStep();
        }

        private boolean isEmptyConditions() {
            return mConditions.isEmpty();
        }

        private void removeCondition(String conditionName) {
            mConditions.remove(conditionName);
        }

        private void resetLastStep() {
            mIsLastStep = false;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            // Remaining conditions take part, so a working copy with some conditions removed no
            // longer equals its configured step.
            if (object instanceof Step) {
                Step obj = (Step) object;
                return mStepName.equals(obj.mStepName)
                        && mStepIndex == obj.mStepIndex
                        && mIsLastStep == obj.mIsLastStep
                        && mConditions.equals(obj.mConditions);
            }
            return false;
        }

        public Set<String> getConditions() {
            // Read-only view that reflects later removals from this step.
            return Collections.unmodifiableSet(mConditions);
        }

        public int getStepIndex() {
            return mStepIndex;
        }

        public String getStepName() {
            return mStepName;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mStepName, mStepIndex, mIsLastStep, mConditions);
        }

        public boolean isEmptyStep() {
            // Steps from the builder have index 0 or more, so only an index of -1 with the other
            // empty fields can match.
            return equals(EMPTY_STEP);
        }

        public boolean isLastStep() {
            return mIsLastStep;
        }
    }
}
