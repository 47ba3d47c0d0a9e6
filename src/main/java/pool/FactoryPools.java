/*
 * Builds a FactoryPool with the given capacity and factory. Every pool created here shares the
 * single sPool instance as its resetter.
 */
package pool;

import androidx.core.util.Pools;

import app.shape.TraceImpl;

public abstract class FactoryPools {
    public static final TraceImpl sPool = new TraceImpl(16);

    public static FactoryPool create(int i, Factory factory) {
        return new FactoryPool(new Pools.SynchronizedPool(i), factory, sPool);
    }
}
