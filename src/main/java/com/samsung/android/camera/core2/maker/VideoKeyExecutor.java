/*
 * Applies a private key value to the VideoMaker stored at construction, calling applyPrivateKey
 * when kind is 0 and updatePrivateKey otherwise.
 */
package com.samsung.android.camera.core2.maker;

public final class VideoKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final VideoMaker maker;
    /**
     * Any nonzero value, negatives included, selects the update path.
     */
    public final int kind;

    public VideoKeyExecutor(VideoMaker videoMaker, int i) {
        this.kind = i;
        this.maker = videoMaker;
    }

    @Override
    public final void apply(Object obj) {
        int i = this.kind;
        VideoMaker videoMaker = this.maker;
        switch (i) {
            case 0:
                VideoMaker.applyPrivateKey(videoMaker, obj);
                return;
            default:
                VideoMaker.updatePrivateKey(videoMaker, obj);
                return;
        }
    }
}
