/*
 * Supplies a fixed default value chosen by kind: fresh containers, exception objects that are
 * returned and not thrown, empty arrays, a zero Size, small constant float arrays or Boolean true.
 */
package com.samsung.android.motionphoto;

import android.util.Size;

import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.documentscan.v2.DocumentScanRectify;

import java.util.Collections;
import java.util.LinkedList;
import java.util.function.Supplier;


public final class DefaultValueSupplier implements Supplier
{
    public final int kind;

    public DefaultValueSupplier(int kind){
        this.kind=kind;
    }
    @Override
    public final Object get()
    {
        // Kinds 4 to 16 and 27 and above have no case and fall to default, so they yield Boolean
        // true, like kind 17.
        switch(kind) {
            case 0:
                // Each call builds a new list, so two results of this kind never share one queue.
                return new LinkedList<Runnable>();
            case 1:
                // The exception is returned, not thrown; throwing it is left to the caller.
                return MPCaptureMode.createNoMatchingModeException();
            case 2:
                return new IllegalStateException();
            case 3:
                // Collections.emptyList gives one shared immutable list, unlike the list and array
                // kinds, which allocate on each call.
                return Collections.emptyList();
            case 17:
                return true;
            case 18:
                return new DocumentScanRectify();
            case 19:
                return new Size( 0, 0 );
            case 20:
                // A new array is made on each call, so a caller may change its contents without
                // affecting later calls.
                return new float[]{ 0.0f, -2.0f, 1.0f };
            case 21:
                return new float[]{ 0.0f, 0.0f, 0.0f, -3.0f };
            case 22:
                Size size2 = LensCapability.ZERO_SIZE;
                return new float[ 0 ];
            case 23:
                // Kinds 23 and 24 give the same result: a new empty int array.
                return new int[ 0 ];
            case 24:
                return new int[ 0 ];
            case 25:
                return new Size[ 0 ];
            case 26:
                return new String[ 0 ];
            default:
                // Any other kind returns true. (Kind 28, which also read the other version's
                // exposure menu view's DEFAULT_POSITION, stands in its one builder,
                // app.ralvodor.RalvoDorView.)
                return true;
        }
    }
}
