package com.samsung.android.motionphoto;

import java.util.LinkedList;
import java.util.function.Supplier;

public final /* synthetic */ class ObjectFactory implements Supplier {
    public final /* synthetic */ int kind;

    public /* synthetic */ ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind 0 yields a new empty LinkedList and kind 1 a new IllegalStateException. Any other
        // kind returns MPCaptureMode.createNoMatchingModeException(). Exceptions are returned here, not thrown.
        int i = this.kind;
        if (i == 0) {
            return new LinkedList();
        }
        if (i != 1) {
            return MPCaptureMode.createNoMatchingModeException();
        }
        return new IllegalStateException();
    }
}
