/*
 * Hands one Integer setting value to a BokehEffectController helper picked by a fixed type. A
 * table of per-kind value consumers can thus be built from this single class.
 */
package com.sec.android.app.camera.engine;

import java.util.function.Consumer;

/**
 * Consumer of a single Integer for the held BokehEffectController, with type picking one of
 * fourteen helpers: the controller's setting lambdas, numbered in the order that
 * initializeSettingConsumerMap registers the kinds (5, 10, 11, 12, 13, 0, 1, 2, 3, 4, 6, 7, 8,
 * 9). A null passes the Integer cast and is forwarded unchanged.
 */
public final class BokehValueConsumer implements Consumer {
    // Selects which handler receives the value.
    public final int type;
    /**
     * Every helper gets this controller as its first argument, so a consumer acts only on the
     * controller it was built with.
     */
    public final BokehEffectController controller;

    public BokehValueConsumer(BokehEffectController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void accept(Object value) {
        // Types 0 to 12 each reach their own helper; 13, anything above it and any negative type
        // fall to forwardSingleBokehEffectLambda5. The number in a helper's name does not follow
        // the type: type 0 reaches Lambda6, type 5 reaches Lambda1 and type 10 reaches Lambda2.
        // Read the case rather than infer it. A non-Integer value throws ClassCastException at the
        // cast.
        switch (this.type) {
            case 0:
                BokehEffectController.forwardSingleBokehEffectLambda6(this.controller, (Integer) value);
                return;
            case 1:
                BokehEffectController.forwardSingleBokehEffectLambda7(this.controller, (Integer) value);
                return;
            case 2:
                BokehEffectController.forwardSingleBokehEffectLevelLambda8(this.controller, (Integer) value);
                return;
            case 3:
                BokehEffectController.forwardSingleBokehLightingLevelLambda9(this.controller, (Integer) value);
                return;
            case 4:
                BokehEffectController.forwardSingleBokehEffectLevelLambda10(this.controller, (Integer) value);
                return;
            case 5:
                BokehEffectController.forwardBokehEffectLambda1(this.controller, (Integer) value);
                return;
            case 6:
                BokehEffectController.forwardSingleBokehEffectLevelLambda11(this.controller, (Integer) value);
                return;
            case 7:
                BokehEffectController.forwardVideoBokehEffectLevelLambda12(this.controller, (Integer) value);
                return;
            case 8:
                BokehEffectController.forwardVideoBokehEffectLevelLambda13(this.controller, (Integer) value);
                return;
            case 9:
                BokehEffectController.forwardVideoBokehEffectLevelLambda14(this.controller, (Integer) value);
                return;
            case 10:
                BokehEffectController.forwardBokehEffectLevelLambda2(this.controller, (Integer) value);
                return;
            case 11:
                BokehEffectController.forwardBokehLightingLevelLambda3(this.controller, (Integer) value);
                return;
            case 12:
                BokehEffectController.forwardBokehEffectLevelLambda4(this.controller, (Integer) value);
                return;
            default:
                BokehEffectController.forwardSingleBokehEffectLambda5(this.controller, (Integer) value);
                return;
        }
    }
}
