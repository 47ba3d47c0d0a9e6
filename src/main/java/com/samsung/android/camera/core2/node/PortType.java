package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ReflectionUtils;

import java.util.Locale;
import java.util.Objects;

/**
 * The {@link PortType} holds details about the type of port on the {@link Node}.
 * <p>
 * Every {@link PortType} is specific about what kind of data it holds.
 */
public abstract class PortType<T> {
    public final String name;
    public final Class valueType;

    /**
     * Constructor for {@link PortType}.
     */
    public PortType(@NonNull String name) {
        this.name = name;
        // valueType is taken from the first generic argument of the subclass, so a PortType must
        // be created through a subclass that names a concrete type argument.
        this.valueType = ReflectionUtils.getGenericSuperParameterClass(getClass(), 0);
    }

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PortType) {
            PortType portType = (PortType) o;
            // Two instances are equal when their name and value type match, even if they are
            // different objects. These methods are final so subclasses cannot break the matching
            // hashCode.
            return this.name.equals(portType.name) &&
                    this.valueType.equals(portType.valueType);
        }
        return false;
    }

    @Override
    final public int hashCode() {
        return Objects.hash(name, valueType);
    }

    @Override
    final public String toString() {
        // Locale.UK keeps the formatted text the same on every device locale.
        return String.format(Locale.UK, "%s - %s : %s", this.getClass().getName(), name, valueType);
    }
}
