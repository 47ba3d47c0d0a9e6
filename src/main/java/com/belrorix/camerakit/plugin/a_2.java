/*
 * Defers one of two static Plugin calls on the stored float, picked by whether the stored int is
 * zero.
 */
package com.belrorix.camerakit.plugin;

import java.util.concurrent.Callable;

public final class a_2 implements Callable {
    public final int a;
    public final float b;

    public a_2(float argument, int kind) {
        this.a = kind;
        this.b = argument;
    }

    @Override
    public final Object call() {
        return a != 0 ? Plugin.a(b) : Plugin.b(b);
    }
}
