/*
 * Implements the camera kit's own Consumer, not the java.util.function one, and routes an accepted
 * value to one of four static FunManagerImpl helpers picked by type. No manager instance is held,
 * so the helpers receive only the value.
 */
package com.sec.android.app.camera.engine;

import com.belrorix.camerakit.common.Consumer;
import com.belrorix.camerakit.lenses.LensesComponent;

public final class FunConfigConsumer implements Consumer {
    // Selects which handler receives the value.
    public final int type;

    public FunConfigConsumer(int i) {
        this.type = i;
    }

    public final void accept(Object obj) {
        // Types 0 and 3 expect configuration objects, while 1 and 2 expect a Boolean. Type 3 also
        // covers every unlisted type, so a stray type casts its value to a loading overlay
        // configuration.
        switch (this.type) {
            case 0:
                FunManagerImpl.configureProcessor((LensesComponent.Processor.Configuration) obj);
                return;
            case 1:
                FunManagerImpl.handleStateResult((Boolean) obj);
                return;
            case 2:
                FunManagerImpl.handleToggleResult((Boolean) obj);
                return;
            default:
                FunManagerImpl.configureLoadingOverlay((LensesComponent.LoadingOverlay.Configuration) obj);
                return;
        }
    }
}
