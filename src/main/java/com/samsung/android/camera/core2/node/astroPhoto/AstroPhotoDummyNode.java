/*
 * Implements an astro photo node that does no processing. reconfigure and capture-result updates
 * do nothing. getEVList returns an empty array, makeAstroPhoto returns null, and each
 * picture-format hook returns its input unchanged. The three non-trivial methods report their call
 * through printDummyMethodCallingMessage.
 */
package com.samsung.android.camera.core2.node.astroPhoto;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class AstroPhotoDummyNode extends AstroPhotoNodeBase {
    private static final String ASTRO_PHOTO_DUMMY_TAG = "AstroPhotoDummyNode";

    public AstroPhotoDummyNode() {
        // Uses the dummy node id; the false flag marks it as not native, unlike ArcAstroPhotoNode,
        // which passes true.
        super(NodeId.NODE_DUMMY, ASTRO_PHOTO_DUMMY_TAG, false, null);
    }

    @Override
    public void reconfigure(MultiFrameInitParam multiFrameInitParam) { }

    @Override
    public void setLatestRepeatingCaptureResult(CaptureResult result) {
        printDummyMethodCallingMessage("setLatestRepeatingCaptureResult");
    }

    @Override
    public long[] getEVList(int duration) {
        printDummyMethodCallingMessage("getEVList");
        // An empty array rather than null lets a caller iterate the result without a null check.
        return new long[0];
    }

    @Override
    public ImageBuffer makeAstroPhoto() {
        printDummyMethodCallingMessage("makeAstroPhoto");
        // Null means no picture came back here, as with ArcAstroPhotoNode, whose makeAstroPhoto
        // also returns null.
        return null;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer input, ExtraBundle bundle) {
        return input;
    }
}
