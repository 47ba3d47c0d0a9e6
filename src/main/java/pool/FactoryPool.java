/*
 * Hands out recycled objects, and builds new ones through the factory when the synchronized pool
 * is empty. On release it marks Poolable objects as pooled, resets the object with the resetter,
 * then offers it back.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final Factory factory;
    public final Pools.SynchronizedPool pool;
    public final Resetter resetter;

    public FactoryPool(Pools.SynchronizedPool synchronizedPool, Factory factory, Resetter resetter) {
        this.pool = synchronizedPool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override // androidx.core.util.Pools.Pool
    public final Object acquire() {
        Object acquire = this.pool.acquire();
        if (acquire == null) {
            Factory factory = this.factory;
            acquire = factory.create();
            // Creation is logged only when verbose logging is enabled for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + acquire.getClass());
            }
        }
        if (acquire instanceof Poolable) {
            ((Poolable) acquire).getPoolState().pooled = false;
        }
        return acquire;
    }

    @Override // androidx.core.util.Pools.Pool
    public final boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable) obj).getPoolState().pooled = true;
        }
        Resetter resetter = this.resetter;
        resetter.reset(obj);
        // Returns the inner pool's answer, which is false when the pool is full; the object has
        // been reset and flagged either way.
        return this.pool.release(obj);
    }
}
