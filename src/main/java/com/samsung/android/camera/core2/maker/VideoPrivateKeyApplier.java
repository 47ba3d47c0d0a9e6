/*
 * Passes the value and the stored VideoMaker to a static applier; classId 0 casts the value to
 * Integer and any other id casts it to Boolean.
 */
package com.samsung.android.camera.core2.maker;

/** Applies a private key value to the video maker; classId selects the key. */
public final class VideoPrivateKeyApplier implements MakerBase.PrivateKeyExecutor {
    public final int classId;
    public final VideoMaker maker;

    public VideoPrivateKeyApplier(VideoMaker videoMaker, int i) {
        this.classId = i;
        this.maker = videoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.classId) {
            case 0:
                VideoMaker.applyIntegerKey(this.maker, (Integer) obj);
                break;
            // A classId other than 0 paired with an Integer value fails here with
            // ClassCastException.
            default:
                VideoMaker.applyBooleanKey(this.maker, (Boolean) obj);
                break;
        }
    }
}
