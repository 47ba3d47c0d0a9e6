/*
 * Shared ClickListener whose function, variable and classifier name queries each return the same
 * EmptySetHolder instance. Use INSTANCE instead of constructing new ones.
 */
package app.scope;

import java.util.Set;

import collection.EmptySetHolder;

public final class EmptyDescriptors extends ClickListener {

    public static final EmptyDescriptors INSTANCE = new EmptyDescriptors();

    @Override
    public final Set getFunctionNames() {
        return EmptySetHolder.INSTANCE;
    }

    @Override
    public final Set getVariableNames() {
        return EmptySetHolder.INSTANCE;
    }

    @Override
    public final Set getClassifierNames() {
        return EmptySetHolder.INSTANCE;
    }
}
