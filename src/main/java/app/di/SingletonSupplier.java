/*
 * Supplier whose invoke returns the SharedInstance held in SharedInstance.lazyInstance, after
 * first touching InstanceHolder.INSTANCE. The static INSTANCE lets callers share one supplier.
 */
package app.di;

import app.core.SharedInstance;
import functions.NoArgFunction;

public final class SingletonSupplier implements NoArgFunction {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    @Override
    public final Object invoke() {
        // loads the holder before reading the shared instance
        InstanceHolder holder = InstanceHolder.INSTANCE;
        return (SharedInstance) SharedInstance.lazyInstance.getValue();
    }
}
