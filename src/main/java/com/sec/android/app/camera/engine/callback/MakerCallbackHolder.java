/*
 * Holds one reference for each of fourteen core callback kinds, with a getter for each field and
 * setters that store a new reference. Nothing here creates, checks or calls a callback: the
 * getters return whatever the matching setter last stored, or null before that, and passing null
 * to a setter clears its slot. Two fields share the PictureCallback type, so which slot a callback
 * lands in depends only on which setter the caller uses.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.callback.AeInfoCallback;
import com.samsung.android.camera.core2.callback.AfInfoCallback;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;

/**
 * Stores references only; whoever reads a getter is the one that invokes the callback.
 */
public class MakerCallbackHolder {

    private AeInfoCallback mAeInfoCallback;
    private AfInfoCallback mAfInfoCallback;
    private AgifEventCallback mAgifEventCallback;
    private BurstPictureCallback mBurstPictureCallback;
    private BurstShotFpsCallback mBurstShotFpsCallback;
    /**
     * Still-picture slot; it has the same type as mRecordingSnapShotCallback, and only the setter
     * used tells the two apart.
     */
    private PictureCallback mPictureCallback;
    private PostProcessorStatusCallback mPostProcessorStatusCallback;
    private com.samsung.android.camera.core2.callback.PreviewSnapShotCallback mPreviewSnapShotCallback;
    private PreviewStateCallback mPreviewStateCallback;
    private RawPictureCallback mRawPictureCallback;
    private RecordStateCallback mRecordStateCallback;
    /**
     * Second PictureCallback slot, kept apart from mPictureCallback so both can hold a callback at
     * once.
     */
    private PictureCallback mRecordingSnapShotCallback;
    /**
     * Typed as STPictureCallback rather than PictureCallback, so only an STPictureCallback fits
     * this slot.
     */
    private STPictureCallback mElreVioPictureCallback;
    private TouchAeStateCallback mTouchAeStateCallback;

    /**
     * Returns null until setAeInfoCallback has stored a callback.
     */
    public AeInfoCallback getAeInfoCallback() {
        return mAeInfoCallback;
    }

    public AfInfoCallback getAfInfoCallback() {
        return mAfInfoCallback;
    }

    public AgifEventCallback getAgifEventCallback() {
        return mAgifEventCallback;
    }

    public BurstPictureCallback getBurstPictureCallback() {
        return mBurstPictureCallback;
    }

    public BurstShotFpsCallback getBurstShotFpsCallback() {
        return mBurstShotFpsCallback;
    }

    /**
     * Reads only the still-picture slot; the other PictureCallback is read through
     * getRecordingSnapShotCallback.
     */
    public PictureCallback getPictureCallback() {
        return mPictureCallback;
    }

    public PostProcessorStatusCallback getPostProcessorStatusCallback() {
        return mPostProcessorStatusCallback;
    }

    public com.samsung.android.camera.core2.callback.PreviewSnapShotCallback getPreviewSnapShotCallback() {
        return mPreviewSnapShotCallback;
    }

    public PreviewStateCallback getPreviewStateCallback() {
        return mPreviewStateCallback;
    }

    public RawPictureCallback getRawPictureCallback() {
        return mRawPictureCallback;
    }

    public RecordStateCallback getRecordStateCallback() {
        return mRecordStateCallback;
    }

    /**
     * Returns the same type as getPictureCallback but from its own field.
     */
    public PictureCallback getRecordingSnapShotCallback() {
        return mRecordingSnapShotCallback;
    }

    public STPictureCallback getElreVioPictureCallback() {
        return mElreVioPictureCallback;
    }

    public TouchAeStateCallback getTouchAeStateCallback() {
        return mTouchAeStateCallback;
    }

    /**
     * Overwrites without a check, so a second call replaces the first callback instead of adding
     * to it.
     */
    public void setAeInfoCallback(AeInfoCallback aeInfoCallback) {
        mAeInfoCallback = aeInfoCallback;
    }

    public void setAfInfoCallback(AfInfoCallback afInfoCallback) {
        mAfInfoCallback = afInfoCallback;
    }

    public void setAgifEventCallback(AgifEventCallback agifEventCallback) {
        mAgifEventCallback = agifEventCallback;
    }

    public void setBurstPictureCallback(BurstPictureCallback burstPictureCallback) {
        mBurstPictureCallback = burstPictureCallback;
    }

    public void setBurstShotFpsCallback(BurstShotFpsCallback burstShotFpsCallback) {
        mBurstShotFpsCallback = burstShotFpsCallback;
    }

    /**
     * Fills mPictureCallback only; setRecordingSnapShotCallback takes the same type but fills the
     * other slot.
     */
    public void setPictureCallback(PictureCallback pictureCallback) {
        mPictureCallback = pictureCallback;
    }

    public void setPostProcessorStatusCallback(PostProcessorStatusCallback postProcessorStatusCallback) {
        mPostProcessorStatusCallback = postProcessorStatusCallback;
    }

    public void setPreviewStateCallback(PreviewStateCallback previewStateCallback) {
        mPreviewStateCallback = previewStateCallback;
    }

    public void setRawPictureCallback(RawPictureCallback rawPictureCallback) {
        mRawPictureCallback = rawPictureCallback;
    }

    public void setRecordStateCallback(RecordStateCallback recordStateCallback) {
        mRecordStateCallback = recordStateCallback;
    }

    /**
     * Setting this leaves mPictureCallback unchanged, even when the same object is passed to both
     * setters.
     */
    public void setRecordingSnapShotCallback(PictureCallback recordingSnapShotCallback) {
        mRecordingSnapShotCallback = recordingSnapShotCallback;
    }

    public void setElreVioPictureCallback(STPictureCallback elreVioPictureCallback) {
        mElreVioPictureCallback = elreVioPictureCallback;
    }

    /**
     * Null is accepted and clears the slot, as it does for every setter here.
     */
    public void setTouchAeStateCallback(TouchAeStateCallback touchAeStateCallback) {
        mTouchAeStateCallback = touchAeStateCallback;
    }
}
