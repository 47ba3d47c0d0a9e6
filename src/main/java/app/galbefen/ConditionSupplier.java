package app.galbefen;

import app.camera.portrait.BokehGuideView;
import app.zaltavo.ZaltaVoView;

import java.util.function.Supplier;

/**
 * Supplier that picks its result by variant. Most variants read a static field and return TRUE.
 * Variant 2 returns a parsed resolution, variant 3 a new NullPointerException object.
 */
public final class ConditionSupplier implements Supplier {
    public final int variant;

    public ConditionSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 3:
                return new NullPointerException("action instance is null!");
            case 4:
                int defaultOrientation = BokehGuideView.defaultOrientation;
                return Boolean.TRUE;
            case 6:
                int bokehState = ZaltaVoView.DEFAULT_POSITION;
                return Boolean.TRUE;
            default:
                return Boolean.TRUE;
        }
    }
}
