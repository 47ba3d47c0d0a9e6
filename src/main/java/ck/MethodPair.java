/*
 * Bundles a getter and a setter Method, both final; the constructor does not check either for
 * null.
 */
package ck;

import java.lang.reflect.Method;

public final class MethodPair {

    public final Method getter;
    public final Method setter;

    public MethodPair(Method getter, Method setter) {
        this.getter = getter;
        this.setter = setter;
    }
}
