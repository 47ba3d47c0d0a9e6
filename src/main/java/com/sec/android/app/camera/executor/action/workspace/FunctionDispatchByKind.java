/*
 * Wraps either an ActionIds or a MyFilterAction as a Function so one class can serve two call
 * sites. apply forwards its argument together with the stored target to a static helper and
 * returns that helper's result unchanged.
 */
package com.sec.android.app.camera.executor.action.workspace;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.interfaces.MenuLayerManager;

import java.util.function.Function;

// Switches on `kind`: 0 calls ActionFactoryImpl.buildWith, any other value calls MyFilterAction.checkMenuActive.
public final class FunctionDispatchByKind implements Function {
    public final int kind;
    /**
     * Holds an ActionIds when kind is 0 and a MyFilterAction otherwise. A mismatch surfaces as a
     * ClassCastException in apply, not at construction.
     */
    public final Object target;

    public FunctionDispatchByKind(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ActionFactoryImpl.buildWith((ActionIds) target, (ActionFactoryImpl.Builder) obj);
            default:
                return MyFilterAction.checkMenuActive((MyFilterAction) target, (MenuLayerManager.MenuId) obj);
        }
    }
}
