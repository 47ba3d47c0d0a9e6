/*
 * One class serves two factory roles through kind. As a MakerConstructor it builds a maker for
 * kinds 9 to 28, with ExpertRawPhotoMaker as the fallback, and as a CallbackForwarderFactory it
 * builds a forwarder for kinds 0 to 7, with the event finder forwarder as the fallback. The two
 * ranges do not overlap, so a given kind is meaningful for only one role; the other method still
 * returns an object, but only the fallback of its switch.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

public final class MakerFactoryDispatch implements MakerCallbackType.CallbackForwarderFactory, MakerFactory.MakerConstructor {
    /**
     * Selects the product in both switches; for example, kind 20 makes construct return an
     * AutoPhotoMaker, while newInstance with kind 20 falls to its default and returns an event
     * finder forwarder.
     */
    public final int kind;

    public MakerFactoryDispatch(int i) {
        this.kind = i;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerFactory.MakerConstructor
    public MakerInterface construct(Class cls, Context context, Handler handler) {
        switch (this.kind) {
            case 9:
                return new AiHighResPhotoMaker(cls, context, handler);
            case 10:
                return new SaliencyFoodPhotoMaker(cls, context, handler);
            case 11:
                return new AquaScenePhotoMaker(cls, context, handler);
            case 12:
                return new SinglePortraitPhotoMaker(cls, context, handler);
            case 13:
                return new SingleBokehPhotoMaker(cls, context, handler);
            case 14:
                return new SlowMotionVideoMaker(cls, context, handler);
            case 15:
                return new SportsPhotoMaker(cls, context, handler);
            case 16:
                return new STVideoMaker(cls, context, handler);
            case 17:
                return new FrcSlowMotionVideoMaker(cls, context, handler);
            case 18:
                return new HyperMotionVideoMaker(cls, context, handler);
            case 19:
                return new SuperSlowMotionVideoMaker(cls, context, handler);
            case 20:
                return new AutoPhotoMaker(cls, context, handler);
            case 21:
                return new BeautyVideoMaker(cls, context, handler);
            case 22:
                return new VideoMaker(cls, context, handler);
            case 23:
                return new SuperNightPhotoMaker(cls, context, handler);
            case 24:
                return new MultiViewVideoMaker(cls, context, handler);
            case 25:
                return new QuickTakeVideoMaker(cls, context, handler);
            case 26:
                return new ProSlowMotionVideoMaker(cls, context, handler);
            case 27:
                return new SimplePhotoMaker(cls, context, handler);
            case 28:
                return new DualBokehPhotoMaker(cls, context, handler);
            default:
                return new ExpertRawPhotoMaker(cls, context, handler);
        }
    }

    @Override // com.samsung.android.camera.core2.maker.MakerCallbackType.CallbackForwarderFactory
    public CallbackForwarder newInstance(String str, MakerCallback makerCallback, Handler handler) {
        switch (this.kind) {
            case 0:
                return MakerCallbackType.createZoomRatioSuggestionForwarder(str, makerCallback, handler);
            case 1:
                return MakerCallbackType.createBokehInfoForwarder(str, makerCallback, handler);
            case 2:
                return MakerCallbackType.createBrightnessValueForwarder(str, makerCallback, handler);
            case 3:
                return MakerCallbackType.createBurstShotFpsForwarder(str, makerCallback, handler);
            case 4:
                return MakerCallbackType.createCameraRunningDebugInfoForwarder(str, makerCallback, handler);
            case 5:
                return MakerCallbackType.createDynamicShotCaptureDurationForwarder(str, makerCallback, handler);
            case 6:
                return MakerCallbackType.createDynamicShotInfoForwarder(str, makerCallback, handler);
            case 7:
                return MakerCallbackType.createEvCompensationValueForwarder(str, makerCallback, handler);
            default:
                return MakerCallbackType.createEventFinderResultForwarder(str, makerCallback, handler);
        }
    }
}
