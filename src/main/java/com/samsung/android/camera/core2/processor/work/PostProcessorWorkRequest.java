package com.samsung.android.camera.core2.processor.work;

/**
 * A request to run one PostProcessorWork, one time or periodically, optionally as unique work
 * under a name with the policy for an existing work of that name (P: the WorkManager policy type
 * of the operation).
 */
public abstract class PostProcessorWorkRequest<P> {
    protected final PostProcessorWork mWork;
    protected final OperationType mOperationType;
    protected final String mUniqueWorkName;
    protected final P mUniqueWorkExistingWorkPolicy;

    protected PostProcessorWorkRequest(PostProcessorWork work, OperationType operationType,
                                       /*nullable*/String uniqueWorkName, /*nullable*/P uniqueWorkExistingWorkPolicy) {
        mWork = work;
        mOperationType = operationType;
        mUniqueWorkName = uniqueWorkName;
        mUniqueWorkExistingWorkPolicy = uniqueWorkExistingWorkPolicy;
    }

    public enum OperationType {
        ONE_TIME, PERIODIC
    }

    public abstract static class Builder<B extends Builder<B, P>, P> {
        protected final PostProcessorWork mWork;
        protected String mUniqueWorkName;
        protected P mUniqueWorkExistingWorkPolicy;

        protected Builder(PostProcessorWork work) {
            mWork = work;
        }

        public B setUniqueWork(String uniqueWorkName, P existingWorkPolicy) {
            mUniqueWorkName = uniqueWorkName;
            mUniqueWorkExistingWorkPolicy = existingWorkPolicy;
            return (B) this;
        }

        public abstract PostProcessorWorkRequest<P> build();
    }
}
