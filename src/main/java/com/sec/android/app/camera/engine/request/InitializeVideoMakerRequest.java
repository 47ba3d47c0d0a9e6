/*
 * Builds the video maker for a shooting mode and installs it as the holder's current maker. A
 * static map ties each shooting mode ID to a Builder lambda that picks a MakerFactory type, and
 * some entries check an engine capability first. execute looks up the ID and builds the maker with
 * the engine's context and the holder's callback handler; if no maker results, it throws. The
 * request is accepted only while CONNECTING or SHUTDOWN with capture IDLE, and an interrupt
 * requests SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.HashMap;
import java.util.Map;

class InitializeVideoMakerRequest extends Request {
    /**
     * Key into mMakerMap; it is fixed at construction.
     */
    private int mShootingModeId;

    InitializeVideoMakerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int shootingModeId) {
        super(makerHolder, engine, requestId);
        mShootingModeId = shootingModeId;
    }

    @Override
    void execute() {
        Context context = mEngine.getCameraContext().getContext();
        Handler handler = mMakerHolder.getCallbackHandler();
        // An ID absent from the map yields a null builder, so maker stays null here instead of a
        // call being made on null.
        Builder builder = mMakerMap.get(mShootingModeId);
        MakerInterface maker = builder != null ? builder.build(context, handler, mEngine) : null;

        // This covers both an unmapped ID and a builder that returns null. For example, ID 2 is
        // not in the map, so it ends here with "Invalid shootingMode ID : 2".
        if (maker == null) {
            throw new IllegalArgumentException("Invalid shootingMode ID : " + mShootingModeId);
        }

        // Reached only with a non-null maker, so this request never hands null to the holder.
        mMakerHolder.setCurrentMaker(maker);
    }

    @Override
    boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.CONNECTING || currentState == Engine.State.SHUTDOWN;
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.IDLE;
    }

    @Override
    void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    /**
     * Built once when the class loads, through double-brace initialization. Several IDs share a
     * maker type: 3 and 4 both map to MAKER_PRO_VIDEO, and 27 and 33 both map to MAKER_VIDEO.
     */
    private static final Map<Integer, Builder> mMakerMap = new HashMap<Integer, Builder>() {
        {
            // The capability is checked at build time. With video beauty snapshot support, ID 1
            // gets MAKER_VIDEO; otherwise it gets MAKER_BEAUTY_VIDEO.
            put(1, (context, handler, engine) ->
                    engine.getCapability().isVideoBeautySnapshotSupported() ?
                            MakerFactory.create(MakerFactory.MAKER_VIDEO, handler, context)
                            : MakerFactory.create(MakerFactory.MAKER_BEAUTY_VIDEO, handler, context));
            put(31, (context, handler, engine) ->
                    MakerFactory.create(MakerFactory.MAKER_INSTAGRAM_PHOTO, handler, context));
            put(27, (context, handler, engine) ->
                    MakerFactory.create(MakerFactory.MAKER_VIDEO, handler, context));
            put(3, (context, handler, engine) ->
                    MakerFactory.create(MakerFactory.MAKER_PRO_VIDEO, handler, context));
            put(4, (context, handler, engine) ->
                    MakerFactory.create(MakerFactory.MAKER_PRO_VIDEO, handler, context));
            put(11, (context, handler, engine) ->
                    MakerFactory.create(MakerFactory.MAKER_SLOW_MOTION_VIDEO, handler, context));
            put(12, (context, handler, engine) ->
                    MakerFactory.create(MakerFactory.MAKER_HYPERMOTION_VIDEO, handler, context));
            // Same pattern: super slow motion support selects MAKER_SUPER_SLOW_MOTION_VIDEO,
            // otherwise the FRC variant.
            put(29, (context, handler, engine) ->
                    engine.getCapability().isSuperSlowMotionSupported() ?
                            MakerFactory.create(MakerFactory.MAKER_SUPER_SLOW_MOTION_VIDEO, handler, context)
                            : MakerFactory.create(MakerFactory.MAKER_FRC_SUPER_SLOW_MOTION_VIDEO, handler, context));
            put(33, (context, handler, engine) ->
                    MakerFactory.create(MakerFactory.MAKER_VIDEO, handler, context));
        }
    };

    /**
     * Lets each map entry defer maker creation until execute supplies the context, handler and
     * engine.
     */
    @FunctionalInterface
    private interface Builder {
        MakerInterface build(Context context, Handler handler, InternalEngine internalEngine);
    }
}
