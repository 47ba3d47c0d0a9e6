package com.sec.android.app.camera.engine;

import java.util.function.Consumer;

/**
 * Consumer of a single Integer for the held BokehEffectController, with type picking one of
 * fourteen helpers. A null passes the Integer cast and is forwarded unchanged.
 */
public final class BokehValueConsumer implements Consumer {
    // Selects which handler receives the value.
    public final int type;
    public final BokehEffectController controller;

    public BokehValueConsumer(BokehEffectController bokehEffectController, int i) {
        this.type = i;
        this.controller = bokehEffectController;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BokehEffectController.applyEffectLevel(this.controller, (Integer) obj);
                return;
            case 1:
                BokehEffectController.updateEffectLevel(this.controller, (Integer) obj);
                return;
            case 2:
                BokehEffectController.setEffectLevel(this.controller, (Integer) obj);
                return;
            case 3:
                BokehEffectController.applyEffectStrength(this.controller, (Integer) obj);
                return;
            case 4:
                BokehEffectController.updateEffectStrength(this.controller, (Integer) obj);
                return;
            case 5:
                BokehEffectController.setEffectStrength(this.controller, (Integer) obj);
                return;
            case 6:
                BokehEffectController.applyEffectValue(this.controller, (Integer) obj);
                return;
            case 7:
                BokehEffectController.updateEffectValue(this.controller, (Integer) obj);
                return;
            case 8:
                BokehEffectController.setEffectValue(this.controller, (Integer) obj);
                return;
            case 9:
                BokehEffectController.applyEffectIntensity(this.controller, (Integer) obj);
                return;
            case 10:
                BokehEffectController.updateEffectIntensity(this.controller, (Integer) obj);
                return;
            case 11:
                BokehEffectController.setEffectIntensity(this.controller, (Integer) obj);
                return;
            case 12:
                BokehEffectController.applyEffectAmount(this.controller, (Integer) obj);
                return;
            // Everything outside 0 to 12 goes to updateEffectAmount, so type 13 and any stray
            // value behave the same.
            default:
                BokehEffectController.updateEffectAmount(this.controller, (Integer) obj);
                return;
        }
    }
}
