/*
 * Routes a camera kit callback value to one of four static FunManagerImpl helpers. The type and a
 * target object are fixed at construction.
 */
package com.sec.android.app.camera.engine;

import com.belrorix.camerakit.common.Consumer;
import com.belrorix.camerakit.lenses.LensesComponent;

public final class FunManagerConsumer implements Consumer {
    // Selects which handler receives the value.
    public final int type;
    /**
     * Held as Object because its expected class depends on type: types 0 to 2 cast it to
     * FunManagerImpl, while the default branch casts it to LensesComponent.Lens.
     */
    public final Object target;

    public FunManagerConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final void accept(Object obj) {
        // Type 3 and any unlisted value take the lens-applied branch with a Boolean. Types 0 and 1
        // take configuration objects or builders, and type 2 takes a Throwable. A mismatch throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                FunManagerImpl.configureHints((FunManagerImpl) this.target, (LensesComponent.Hints.Configuration) obj);
                return;
            case 1:
                FunManagerImpl.configureLensesComponent((FunManagerImpl) this.target, (LensesComponent.Builder) obj);
                return;
            case 2:
                FunManagerImpl.handleError((FunManagerImpl) this.target, (Throwable) obj);
                return;
            default:
                FunManagerImpl.onLensApplied((LensesComponent.Lens) this.target, (Boolean) obj);
                return;
        }
    }
}
