package com.sec.android.app.camera.engine.core.request;

/**
 * Base of the value classes that are written out as plain classes with their components as final
 * fields. Each subclass says itself what equality, hash and text form mean for its components.
 */
public abstract class RecordBase {
    protected RecordBase() {
    }

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();
}
