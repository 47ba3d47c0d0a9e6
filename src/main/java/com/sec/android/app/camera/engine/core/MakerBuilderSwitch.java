/*
 * Picks which maker class a builder produces from a small integer id fixed at construction.
 * `build` passes the engine to one `MakerBuilder` class getter chosen by that id and keeps no
 * other state, so one instance returns the same kind of class on every call.
 */
package com.sec.android.app.camera.engine.core;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Each instance is a `MakerBuilder.Builder` bound to a single id, so a set of ids gives a matching
 * set of builders, one for each getter.
 */
public final class MakerBuilderSwitch implements MakerBuilder.Builder {
    /**
     * Final and public; it is read only by `build` in this class, and the same id always reaches
     * the same case.
     */
    public final int builderId;

    public MakerBuilderSwitch(int i) {
        this.builderId = i;
    }

    /**
     * The result comes straight from the chosen `MakerBuilder` getter; this switch adds no check
     * or caching of its own. For example, id 11 returns `getStandardVideoMakerClass(engine)`, and
     * id 23 or -1 lands in the default.
     */
    @Override
    public final Class build(InternalEngine internalEngine) {
        // Ids 0 to 22 select their own getter. Any other value, including negatives, falls to the
        // pro video maker class.
        switch (this.builderId) {
            case 0:
                return MakerBuilder.getPhotoMakerClass(internalEngine);
            case 1:
                return MakerBuilder.getMultiViewVideoAltMakerClass(internalEngine);
            case 2:
                return MakerBuilder.getProPhotoMakerClass(internalEngine);
            case 3:
                return MakerBuilder.getProSlowMotionVideoMakerClass(internalEngine);
            case 4:
                return MakerBuilder.getMultiViewVideoMakerClass(internalEngine);
            case 5:
                return MakerBuilder.getBraraTixVideoMakerClass(internalEngine);
            case 6:
                return MakerBuilder.getBeautyPhotoMakerClass(internalEngine);
            case 7:
                return MakerBuilder.getProLitePhotoMakerClass(internalEngine);
            case 8:
                return MakerBuilder.getPanoramaPhotoMakerClass(internalEngine);
            case 9:
                return MakerBuilder.getAutoBeautyPhotoMakerClass(internalEngine);
            case 10:
                return MakerBuilder.getSaliencyFoodPhotoMakerClass(internalEngine);
            case 11:
                return MakerBuilder.getStandardVideoMakerClass(internalEngine);
            case 12:
                return MakerBuilder.getFunPhotoMakerClass(internalEngine);
            case 13:
                return MakerBuilder.getPortraitZoomPhotoMakerClass(internalEngine);
            case 14:
                return MakerBuilder.getSingleBokehPhotoMakerClass(internalEngine);
            case 15:
                return MakerBuilder.getSuperNightPhotoMakerClass(internalEngine);
            case 16:
                return MakerBuilder.getStVideoMakerClass(internalEngine);
            case 17:
                return MakerBuilder.getQrPhotoMakerClass(internalEngine);
            case 18:
                return MakerBuilder.getVideoMakerClass(internalEngine);
            case 19:
                return MakerBuilder.getSlowMotionVideoMakerClass(internalEngine);
            case 20:
                return MakerBuilder.getHyperMotionVideoMakerClass(internalEngine);
            case 21:
                return MakerBuilder.getSuperSlowMotionVideoMakerClass(internalEngine);
            case 22:
                return MakerBuilder.getBokehVideoMakerClass(internalEngine);
            default:
                return MakerBuilder.getProVideoMakerClass(internalEngine);
        }
    }
}
