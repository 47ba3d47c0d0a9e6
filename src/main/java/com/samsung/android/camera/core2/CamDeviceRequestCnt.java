/*
 * Immutable set of eight request counts (record, preview callback, preview, depth, AR and extra),
 * assembled through the nested Builder. Callers start with create(), chain setters that each
 * return the same Builder, then call build(), which copies every builder field into the final
 * fields read by the getters. Any count never set stays 0, the Java default for int.
 */
package com.samsung.android.camera.core2;

public class CamDeviceRequestCnt {

    private final int mFirstRecordRequestCnt;
    private final int mSecondRecordRequestCnt;

    private final int mMainPreviewCbRequestCnt;
    private final int mSubPreviewCbRequestCnt;

    private final int mMainPreviewRequestCnt;
    private final int mPreviewDepthRequestCnt;
    private final int mArCoreRequestCnt;
    private final int mPreviewExtraRequestCnt;

    /**
     * Private, so instances come only from Builder.build(); the builder's current values are
     * copied, so later setter calls on the same Builder do not alter an object already built.
     */
    private CamDeviceRequestCnt(Builder builder) {
        mFirstRecordRequestCnt = builder.mFirstRecordRequestCnt;
        mSecondRecordRequestCnt = builder.mSecondRecordRequestCnt;
        mMainPreviewCbRequestCnt = builder.mMainPreviewCbRequestCnt;
        mSubPreviewCbRequestCnt = builder.mSubPreviewCbRequestCnt;

        mMainPreviewRequestCnt = builder.mMainPreviewRequestCnt;
        mPreviewDepthRequestCnt = builder.mPreviewDepthRequestCnt;
        mArCoreRequestCnt = builder.mArCoreRequestCnt;
        mPreviewExtraRequestCnt = builder.mPreviewExtraRequestCnt;
    }

    public int getFirstRecordRequestCnt() {
        return mFirstRecordRequestCnt;
    }

    public int getSecondRecordRequestCnt() {
        return mSecondRecordRequestCnt;
    }

    public int getMainPreviewCbRequestCnt() {
        return mMainPreviewCbRequestCnt;
    }

    public int getSubPreviewCbRequestCnt() {
        return mSubPreviewCbRequestCnt;
    }

    public int getMainPreviewRequestCnt() {
        return mMainPreviewRequestCnt;
    }

    public int getPreviewDepthRequestCnt() {
        return mPreviewDepthRequestCnt;
    }

    public int getArCoreRequestCnt() {
        return mArCoreRequestCnt;
    }

    public int getPreviewExtraRequestCnt() {
        return mPreviewExtraRequestCnt;
    }

    /**
     * Returns a fresh Builder with all counts at 0; the Builder constructor is package-private, so
     * code outside this package goes through here.
     */
    public static Builder create() {
        return new Builder();
    }

    /**
     * Mutable, unsynchronized accumulator; one Builder can produce several objects, each taking a
     * snapshot of the counts at its build() call.
     */
    public static final class Builder {

        private int mFirstRecordRequestCnt;
        private int mSecondRecordRequestCnt;
        private int mMainPreviewCbRequestCnt;
        private int mSubPreviewCbRequestCnt;
        private int mMainPreviewRequestCnt;
        private int mPreviewDepthRequestCnt;
        private int mArCoreRequestCnt;
        private int mPreviewExtraRequestCnt;

        Builder() {
        }

        /**
         * Neither the setters nor build() check ranges, so negative counts pass through unchanged.
         */
        public Builder setFirstRecordRequestCnt(int firstRecordRequestCnt) {
            mFirstRecordRequestCnt = firstRecordRequestCnt;
            return this;
        }

        public Builder setSecondRecordRequestCnt(int secondRecordRequestCnt) {
            mSecondRecordRequestCnt = secondRecordRequestCnt;
            return this;
        }

        public Builder setMainPreviewCbRequestCnt(int mainPreviewCbRequestCnt) {
            mMainPreviewCbRequestCnt = mainPreviewCbRequestCnt;
            return this;
        }

        public Builder setSubPreviewCbRequestCnt(int subPreviewCbRequestCnt) {
            mSubPreviewCbRequestCnt = subPreviewCbRequestCnt;
            return this;
        }

        public Builder setMainPreviewRequestCnt(int mainPreviewRequestCnt) {
            mMainPreviewRequestCnt = mainPreviewRequestCnt;
            return this;
        }

        public Builder setPreviewDepthRequestCnt(int previewDepthRequestCnt) {
            mPreviewDepthRequestCnt = previewDepthRequestCnt;
            return this;
        }

        public Builder setArCoreRequestCnt(int arCoreRequestCnt) {
            mArCoreRequestCnt = arCoreRequestCnt;
            return this;
        }

        public Builder setPreviewExtraRequestCnt(int previewExtraRequestCnt) {
            mPreviewExtraRequestCnt = previewExtraRequestCnt;
            return this;
        }

        /**
         * Copies the counts into a new immutable instance, e.g.
         * create().setMainPreviewRequestCnt(2).build() yields getMainPreviewRequestCnt() == 2 and
         * 0 for the other seven counts.
         */
        public CamDeviceRequestCnt build() {
            return new CamDeviceRequestCnt(this);
        }
    }
}
