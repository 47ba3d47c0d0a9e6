/*
 * Stand-in for androidx.reflect.SeslBaseReflector, the OneUI fork of androidx's reflective access to
 * hidden platform members; no registry serves it. Looks a declared method up by name and parameter
 * types (null when the class has none) and invokes it (null when the call fails).
 */
package androidx.reflect;

import java.lang.reflect.Method;

public final class SeslBaseReflector {

    private SeslBaseReflector() {
    }

    public static Method getDeclaredMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    public static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }
}
