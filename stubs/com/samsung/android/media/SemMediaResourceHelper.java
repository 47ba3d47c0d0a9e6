/*
 * Stand-in for the phone platform's com.samsung.android.media.SemMediaResourceHelper (the
 * firmware's view of the media codec resource manager: a client registers for a resource type and
 * hears when a video codec cannot get the capacity it asked for). Not served by any registry. The
 * host has no codec resource manager, so no capacity ever runs out: a listener is kept until it is
 * cleared or the helper released, and is never called. Calls after release throw
 * IllegalStateException, as the firmware's do.
 */
package com.samsung.android.media;

public class SemMediaResourceHelper {

    private final int mResourceType;
    private final boolean mIsSecured;
    private VideoCapacityErrorListener mListener;
    private boolean mReleased;

    private SemMediaResourceHelper(int resourceType, boolean isSecured) {
        mResourceType = resourceType;
        mIsSecured = isSecured;
    }

    /** The resource type (for example 2, video codecs) and whether secure codecs are watched. */
    public static SemMediaResourceHelper createInstance(int resourceType, boolean isSecured) {
        return new SemMediaResourceHelper(resourceType, isSecured);
    }

    public synchronized void setVideoCapacityErrorListener(VideoCapacityErrorListener listener) {
        if (mReleased) {
            throw new IllegalStateException("SemMediaResourceHelper already released");
        }
        mListener = listener;
    }

    public synchronized void release() {
        mListener = null;
        mReleased = true;
    }

    @Override
    public synchronized String toString() {
        return "SemMediaResourceHelper{type=" + mResourceType + ", secured=" + mIsSecured
                + ", listening=" + (mListener != null) + ", released=" + mReleased + "}";
    }

    /** Told of a codec that asked for more video capacity than is left. */
    public interface VideoCapacityErrorListener {
        void onVideoCapacityError(MediaResourceInfo info);
    }

    /** The codec client whose request could not be met. */
    public static class MediaResourceInfo {
        private final int mPid;
        private final long mClientId;
        private final int mResourceType;
        private final boolean mIsSecured;
        private final boolean mIsEncoder;
        private final int mVideoWidth;
        private final int mVideoHeight;
        private final int mVideoFrameRate;
        private final int mCodecState;

        public MediaResourceInfo(int pid, long clientId, int resourceType, boolean isSecured,
                boolean isEncoder, int videoWidth, int videoHeight, int videoFrameRate,
                int codecState) {
            mPid = pid;
            mClientId = clientId;
            mResourceType = resourceType;
            mIsSecured = isSecured;
            mIsEncoder = isEncoder;
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            mVideoFrameRate = videoFrameRate;
            mCodecState = codecState;
        }

        public int getPid() {
            return mPid;
        }

        public long getClientId() {
            return mClientId;
        }

        public int getResourceType() {
            return mResourceType;
        }

        public boolean isSecured() {
            return mIsSecured;
        }

        public boolean isEncoder() {
            return mIsEncoder;
        }

        public int getVideoWidth() {
            return mVideoWidth;
        }

        public int getVideoHeight() {
            return mVideoHeight;
        }

        public int getVideoFrameRate() {
            return mVideoFrameRate;
        }

        public int getCodecState() {
            return mCodecState;
        }
    }
}
