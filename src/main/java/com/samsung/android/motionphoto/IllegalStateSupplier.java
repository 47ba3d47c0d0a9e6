/*
 * Supplies a new IllegalStateException with no message on each get; it is returned, not thrown.
 */
package com.samsung.android.motionphoto;

import java.util.function.Supplier;

public final class IllegalStateSupplier implements Supplier
{
    @Override
    public final Object get()
    {
        return new IllegalStateException();
    }
}
