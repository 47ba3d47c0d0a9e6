/*
 * Forwards face data to one of two static SecSingleBokehNodeBase helpers, together with a node and
 * two rectangles fixed at construction. Kind 0 treats each input as a Face array for
 * applyPreviewHwFaces, and any other kind treats it as a single Face for convertFaceBounds.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import java.util.function.Consumer;

public final class FaceRectConsumer implements Consumer {
    public final int kind;
    public final SecSingleBokehNodeBase node;
    public final Rect firstRect;
    public final Rect secondRect;

    public FaceRectConsumer(SecSingleBokehNodeBase secSingleBokehNodeBase, Rect rect, Rect rect2, int kind) {
        this.kind = kind;
        this.node = secSingleBokehNodeBase;
        this.firstRect = rect;
        this.secondRect = rect2;
    }

    @Override
    public final void accept(Object o) {
        switch (kind){
            case 0:
            {
                SecSingleBokehNodeBase node = this.node;
                Rect rect = firstRect;
                Rect rect2 = secondRect;
                // An input of the wrong type for this kind throws ClassCastException here, while
                // null passes the cast unchanged.
                Face[] faces = (Face[]) o;
                SecSingleBokehNodeBase.applyPreviewHwFaces(node, rect, rect2, faces);
                return;
            }
            default:
            {
                SecSingleBokehNodeBase node = this.node;
                Rect rect = firstRect;
                Rect rect2 = secondRect;
                Face face = (Face) o;
                SecSingleBokehNodeBase.convertFaceBounds(node, rect, rect2, face);
                return;
            }
        }
    }
}
