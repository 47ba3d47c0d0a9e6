/*
 * Holds a one-time post processor request as a list of chains, each an ordered list of
 * OneTimeWorkRequest, along with the unique name and ExistingWorkPolicy kept by the base class.
 * Its Builder collects OneTimeWorkRequest.Builder objects into chains. It stamps each builder with
 * configuration input data that has periodic work turned off, and it appends to the last chain
 * unless a new chain is asked for. build() turns every builder into a request and freezes both
 * list levels. PostProcessorWork.run then enqueues each chain in turn as unique work.
 */
package com.samsung.android.camera.core2.processor.work;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.work.worker.PostProcessorWorker;
import com.samsung.android.camera.core2.util.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class OneTimePostProcessorWorkRequest extends PostProcessorWorkRequest<ExistingWorkPolicy> {
    private static final CLog.Tag TAG = new CLog.Tag("OneTimePPWorkRequest");
    /**
     * The outer list holds the separate chains and each inner list holds one chain's order. Both
     * come from build() as unmodifiable lists.
     */
    private final List<List<OneTimeWorkRequest>> mOneTimeWorkRequestChain;

    private OneTimePostProcessorWorkRequest(PostProcessorWork work,
                                            List<List<OneTimeWorkRequest>> oneTimeWorkRequestChain,
                                            String uniqueName, ExistingWorkPolicy uniqueWorkExistingWorkPolicy) {
        super(work, OperationType.ONE_TIME, uniqueName, uniqueWorkExistingWorkPolicy);
        mOneTimeWorkRequestChain = oneTimeWorkRequestChain;
    }

    public List<List<OneTimeWorkRequest>> getOneTimeWorkRequestChain() {
        return mOneTimeWorkRequestChain;
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "%s - work: %s", TAG, mWork);
    }

    public static class Builder extends PostProcessorWorkRequest.Builder<Builder, ExistingWorkPolicy> {
        private final List<List<OneTimeWorkRequest.Builder>> mOneTimeWorkRequestBuilderChain = new ArrayList<>();

        public Builder(PostProcessorWork work) {
            super(work);
        }

        /**
         * A null configuration becomes a null list, so the list method creates a default
         * configuration for this builder.
         */
        public Builder addOneTimeWorkRequestBuilder(OneTimeWorkRequest.Builder workRequestBuilder,
                                                    PostProcessorWorker.Configuration.Builder configurationBuilder,
                                                    boolean... newChain) {
            return addOneTimeWorkRequestBuilderList(Collections.singletonList(workRequestBuilder),
                    configurationBuilder != null ? Collections.singletonList(configurationBuilder) : null, newChain);
        }

        /**
         * Only newChain[0] is read, and leaving it out means false. For example, adding A, then B,
         * then C with true, then D yields the chains [[A, B], [C, D]].
         */
        public Builder addOneTimeWorkRequestBuilderList(List<OneTimeWorkRequest.Builder> workRequestBuilderList,
                                                        List<PostProcessorWorker.Configuration.Builder> configurationBuilderList,
                                                        boolean... newChain) {
            // An empty list adds nothing, even when a new chain is asked for.
            if (workRequestBuilderList.isEmpty()) {
                return this;
            }

            PostProcessorWorker.Configuration.Builder configurationBuilder;
            for (int i = 0; i < workRequestBuilderList.size(); i++) {
                // Configurations pair with work builders by index. A missing entry or a null list
                // gets a default configuration, and extra configurations are ignored.
                if (configurationBuilderList != null && i < configurationBuilderList.size()) {
                    configurationBuilder = configurationBuilderList.get(i);
                } else {
                    configurationBuilder = new PostProcessorWorker.Configuration.Builder();
                }
                // Forced off even when the caller's configuration had it on. This changes the
                // caller's configuration builder itself.
                configurationBuilder.enablePeriodicWork(false);

                workRequestBuilderList.get(i)
                        .setInputData(configurationBuilder.build().buildConfigurationData());
            }

            List<OneTimeWorkRequest.Builder> oneTimeWorkRequestChain;
            if (newChain.length > 0 && newChain[0]) {
                // A copy is taken, so later changes to the caller's list do not alter the chain.
                oneTimeWorkRequestChain = new ArrayList<>(workRequestBuilderList);
                mOneTimeWorkRequestBuilderChain.add(oneTimeWorkRequestChain);
            } else if (mOneTimeWorkRequestBuilderChain.isEmpty()) {
                oneTimeWorkRequestChain = new ArrayList<>();
                mOneTimeWorkRequestBuilderChain.add(oneTimeWorkRequestChain);

                oneTimeWorkRequestChain.addAll(workRequestBuilderList);
            } else {
                // Without a new-chain request, the builders join the most recently created chain.
                oneTimeWorkRequestChain = mOneTimeWorkRequestBuilderChain.get(mOneTimeWorkRequestBuilderChain.size() - 1);

                oneTimeWorkRequestChain.addAll(workRequestBuilderList);
            }
            return this;
        }

        @Override
        public OneTimePostProcessorWorkRequest build() {
            // At least one call with a non-empty list must come before build().
            if (mOneTimeWorkRequestBuilderChain.isEmpty()) {
                throw new InvalidOperationException("WorkRequestBuilderChain is empty");
            }

            // Every builder is built now, and both list levels are unmodifiable.
            return new OneTimePostProcessorWorkRequest(mWork,
                    mOneTimeWorkRequestBuilderChain.stream()
                            .map(l -> l.stream()
                                    .map(OneTimeWorkRequest.Builder::build)
                                    .collect(Collectors.toUnmodifiableList()))
                            .collect(Collectors.toUnmodifiableList()),
                    mUniqueWorkName, mUniqueWorkExistingWorkPolicy);
        }
    }
}
