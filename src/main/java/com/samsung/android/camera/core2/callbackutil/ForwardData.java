/*
 * Gives every subclass instance one atomic ready flag that starts false.
 */
package com.samsung.android.camera.core2.callbackutil;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ForwardData {
    public final AtomicBoolean ready = new AtomicBoolean();
}
