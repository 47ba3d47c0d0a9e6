/*
 * Wraps a Class as a ClassInfo: the reported type is the wrapped class itself, and the annotation
 * collection is always the shared empty list.
 */
package app.annotation.value;

import java.lang.reflect.Type;
import java.util.Collection;

import collection.EmptyListHolder;
import structure.ClassInfo;

public final class ClassTypeInfo extends IntDefaultValueGetterBB implements ClassInfo {
    public final Class declaredClass;

    public ClassTypeInfo(Class cls) {
        this.declaredClass = cls;
    }

    @Override
    public Type getType() {
        return declaredClass;
    }

    @Override
    public Collection getAnnotations() {
        return EmptyListHolder.EMPTY;
    }
}
