package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;

/**
 * The {@link Port} holds details about the type of port on the {@link Node}.
 */
abstract class Port<T> {
    public final PortType portType;

    /**
     * Constructor.
     *
     * @param instance instance of the {@link PortType}.
     */
    public Port(@NonNull final PortType<T> instance) {
        // Keeps the port's type descriptor, which fixes the kind of data this port carries.
        portType = instance;
    }
}
