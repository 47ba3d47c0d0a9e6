/*
 * Composes a NodeTag from a string by calling one of several maker-specific static tag builders,
 * picked by an integer kind set at construction. The string goes to the chosen builder unchanged,
 * and its tag is returned.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;

public final class NodeTagFactory implements NodeTagComposer {
    /**
     * Values 0 to 5 pick a builder; every other value, including 6, uses the
     * SinglePortraitPhotoMaker one.
     */
    public final int kind;

    public NodeTagFactory(int i) {
        this.kind = i;
    }

    @Override
    public final NodeTag compose(String str) {
        switch (this.kind) {
            case 0:
                return AiHighResPhotoMaker.createNodeTag(str);
            case 1:
                return AutoPhotoMaker.createThumbnailNodeTag(str);
            case 2:
                return MidHighResPhotoMaker.createThumbnailNodeTag(str);
            case 3:
                return PortraitZoomPhotoMaker.createThumbnailNodeTag(str);
            case 4:
                return ProPhotoMaker.createNodeTag(str);
            case 5:
                return ProPhotoMaker.createExtraNodeTag(str);
            default:
                return SinglePortraitPhotoMaker.createThumbnailTag(str);
        }
    }
}
