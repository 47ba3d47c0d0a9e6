/*
 * Routes a palm-rectangle callback from an ArcPalmNode to one of nine maker types through a single
 * adapter class, picked by an integer selector given at construction. Each onPalmRectData call
 * casts the stored MakerBase to the maker type the selector names and passes the Long and Rect on
 * unchanged.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Rect;

import com.samsung.android.camera.core2.node.palm.ArcPalmNode;

public final class ArcPalmCallbackAdapter implements ArcPalmNode.ArcPalmNodeCallback {
    public final int selector;

    /**
     * Must be an instance of the maker class that matches the selector, or the cast in
     * onPalmRectData throws ClassCastException.
     */
    public final MakerBase base;

    public ArcPalmCallbackAdapter(MakerBase makerBase, int i) {
        this.selector = i;
        this.base = makerBase;
    }

    @Override
    public final void onPalmRectData(Long l, Rect rect) {
        int i = this.selector;
        MakerBase makerBase = this.base;
        // Selectors 0 through 7 each map to one maker; every other value, including negative ones,
        // falls to VideoMaker, so such a selector needs a VideoMaker base.
        switch (i) {
            case 0:
                AutoBeautyPhotoMaker.notifyPalmDetectionEvent((AutoBeautyPhotoMaker) makerBase, l, rect);
                return;
            case 1:
                BeautyPhotoMaker.notifyPalmDetectionEvent((BeautyPhotoMaker) makerBase, l, rect);
                return;
            case 2:
                BeautyVideoMaker.notifyPalmDetectionEvent((BeautyVideoMaker) makerBase, l, rect);
                return;
            case 3:
                DualBokehPhotoMaker.notifyPalmDetectionEvent((DualBokehPhotoMaker) makerBase, l, rect);
                return;
            case 4:
                ProPhotoMaker.notifyPalmDetectionEvent((ProPhotoMaker) makerBase, l, rect);
                return;
            case 5:
                SingleBokehPhotoMaker.notifyPalmDetection((SingleBokehPhotoMaker) makerBase, l, rect);
                return;
            case 6:
                SlowMotionVideoMaker.notifyPalmDetectionEvent((SlowMotionVideoMaker) makerBase, l, rect);
                return;
            case 7:
                SuperNightPhotoMaker.notifyPalmDetectionEvent((SuperNightPhotoMaker) makerBase, l, rect);
                return;
            default:
                VideoMaker.notifyPalmDetectionEvent((VideoMaker) makerBase, l, rect);
                return;
        }
    }
}
