/*
 * Passes a lens repository result, together with a manager and a list fixed at construction, to
 * one of two static FunManagerImpl helpers picked by type.
 */
package com.sec.android.app.camera.engine;

import com.belrorix.camerakit.common.Consumer;
import com.belrorix.camerakit.lenses.LensesComponent;

import java.util.ArrayList;

public final class FunResultConsumer implements Consumer {
    // Selects which handler receives the result.
    public final int type;
    /**
     * Each call hands the helper the list given at construction, so results from repeated accepts
     * all see the same list instance.
     */
    public final ArrayList list;
    public final FunManagerImpl manager;

    public FunResultConsumer(FunManagerImpl funManagerImpl, ArrayList arrayList, int i) {
        this.type = i;
        this.manager = funManagerImpl;
        this.list = arrayList;
    }

    public final void accept(Object obj) {
        // Type 0 collects; any other value merges. An object that is not a Repository.Result
        // throws ClassCastException at the cast.
        switch (this.type) {
            case 0:
                FunManagerImpl.collectLensResult(this.manager, this.list, (LensesComponent.Repository.Result) obj);
                return;
            default:
                FunManagerImpl.mergeLensResult(this.manager, this.list, (LensesComponent.Repository.Result) obj);
                return;
        }
    }
}
