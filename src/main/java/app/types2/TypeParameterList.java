/*
 * ArrayList of OutputType whose lookup and removal methods reject non-OutputType arguments before
 * delegating to ArrayList.
 */
package app.types2;

import app.types.OutputType;

import java.util.ArrayList;

public final class TypeParameterList extends ArrayList<OutputType> implements ForEachAction {
    public TypeParameterList(int capacity) {
        super(capacity);
    }

    @Override
    public final boolean contains(Object obj) {
        // Null or wrong-typed arguments return false without scanning the list.
        if (!(obj instanceof OutputType)) {
            return false;
        }
        return super.contains((OutputType)obj);
    }

    @Override
    public final int indexOf(Object obj) {
        // Same guard as contains, giving ArrayList's not-found value -1.
        if (!(obj instanceof OutputType)) {
            return -1;
        }
        return super.indexOf((OutputType)obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof OutputType)) {
            return -1;
        }
        return super.lastIndexOf((OutputType)obj);
    }

    @Override
    public final boolean remove(Object obj) {
        // A null argument returns false even if the list stores null.
        if (!(obj instanceof OutputType)) {
            return false;
        }
        return super.remove((OutputType)obj);
    }
}
