/*
 * Implements NodeTagComposer by passing the given string to one of two static composeNodeTag
 * methods and returning the NodeTag it builds.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;

/** Builds a node tag with the composer selected by classId. */
public final class NodeTagProvider implements NodeTagComposer {
    public final int classId;

    public NodeTagProvider(int i) {
        this.classId = i;
    }

    @Override // com.samsung.android.camera.core2.node.NodeTagComposer
    public final NodeTag compose(String str) {
        switch (this.classId) {
            case 0:
                return ProPhotoMaker.composeNodeTag(str);
            // Every classId except 0 uses ProcessingThumbnailCallback, not only 1, including
            // negative ids.
            default:
                return ProcessingThumbnailCallback.composeNodeTag(str);
        }
    }
}
