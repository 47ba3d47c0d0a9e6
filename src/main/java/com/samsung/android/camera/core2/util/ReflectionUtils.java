/*
 * Reflection helpers that walk class hierarchies and generic signatures. Two methods search upward
 * for the class or interface that directly extends a given supertype, recursing through
 * superclasses and superinterfaces. Two others read the type arguments of a class's generic
 * superclass and turn each into a Class, with getArrayClass rebuilding array classes from generic
 * array types. Lookups report failure by logging and returning null, except where a cast or an
 * array index fails.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    /**
     * Find direct sub-class in inheritance that is inherited as targetSuperClass
     *
     * @param fromClass        the inheritance class
     * @param targetSuperClass the targetSuper class
     * @return direct sub-class of super class
     */
    public static Class<?> findDirectSubClass(@NonNull Class<?> fromClass, @NonNull Class<?> targetSuperClass) {
        // Climbs the superclass chain one step per call: for C extends B extends A, a search for A
        // from C sees B, recurses into B and returns B. It returns null once a null superclass is
        // reached without a match.
        CLog.v(TAG, "findDirectSubClass: " + fromClass + ", targetSuperClass " + targetSuperClass);
        // Interfaces never appear in a getSuperclass chain, so such a target is rejected up front.
        if (targetSuperClass.isInterface()) {
            CLog.e(TAG, "findDirectSubClass is failed: targetSuperClass " + targetSuperClass +
                    " is a kind of interface.");
            return null;
        }
        Class<?> superClass = fromClass.getSuperclass();
        if (targetSuperClass.equals(superClass)) {
            return fromClass;
        } else if (superClass == null) {
            return null;
        } else {
            return findDirectSubClass(superClass, targetSuperClass);
        }
    }

    /**
     * Find direct sub-interface in inheritance that is inherited as targetSuperInterface
     *
     * @param fromInterface        the inheritance interface
     * @param targetSuperInterface the targetSuper interface
     * @return direct sub-interface of super interface
     */
    public static Class<?> findDirectSubInterface(@NonNull Class<?> fromInterface, @NonNull Class<?> targetSuperInterface) {
        // Search order is the type itself, then each superinterface depth first in declaration
        // order, then the superclass chain; the first match wins.
        CLog.v(TAG, "findDirectSubInterface: " + fromInterface + ", targetSuperInterface " + targetSuperInterface);
        if (!targetSuperInterface.isInterface()) {
            CLog.e(TAG, "findDirectSubInterface is failed: targetSuperInterface " + targetSuperInterface +
                    " isn't a kind of interface.");
            return null;
        }
        Class<?>[] superInterfaces = fromInterface.getInterfaces();
        // Only an interface can be returned: for class K implementing I2, where I2 extends I1, a
        // search for I1 from K passes over K and returns I2. A class that lists the target
        // directly is not itself returned.
        if (fromInterface.isInterface() && Arrays.asList(superInterfaces).contains(targetSuperInterface)) {
            return fromInterface;
        }
        for (Class<?> superInterface : superInterfaces) {
            Class<?> subInterface = findDirectSubInterface(superInterface, targetSuperInterface);
            if (subInterface != null) {
                return subInterface;
            }
        }
        // Interfaces have a null superclass, so this step continues only for classes.
        Class<?> superClass = fromInterface.getSuperclass();
        if (superClass != null) {
            return findDirectSubInterface(superClass, targetSuperInterface);
        } else {
            return null;
        }
    }

    /**
     * Returns Class object that contains ComponentType and Depth from parameterizedType.
     *
     * @param parameterizedType GenericArrayType instance
     * @return Class instance of GenericArrayType
     */
    public static Class<?> getArrayClass(GenericArrayType parameterizedType) {
        if (parameterizedType == null) {
            return null;
        }

        // Peels nested generic array layers and counts them; List<String>[][] gives depth 2 and
        // component List<String>.
        Type componentType = parameterizedType.getGenericComponentType();
        int depth = 1;
        Type nextType;
        while (componentType instanceof GenericArrayType) {
            nextType = ((GenericArrayType) componentType).getGenericComponentType();
            componentType = nextType;
            depth++;
        }

        Class<?> rawClass;
        // A parameterized component yields its raw class; a type variable such as T in T[] matches
        // neither branch and gives null.
        if (componentType instanceof ParameterizedType) {
            rawClass = (Class<?>) ((ParameterizedType) componentType).getRawType();
        } else if (componentType instanceof Class) {
            rawClass = (Class<?>) componentType;
        } else {
            CLog.e(TAG, "getArrayClass fail - can't get Class object from type(%s)", componentType);
            return null;
        }

        // new int[depth] is a dimensions array of zeros, so this builds an empty depth-dimensional
        // array only to read its class, for example List[][] for depth 2.
        return java.lang.reflect.Array.newInstance(rawClass, new int[depth]).getClass();
    }

    public static Class<?>[] getGenericSuperAllParameterClasses(Class<?> someClass) {
        if (someClass == null) {
            return null;
        }

        // The cast needs a parameterized direct superclass; a plain superclass makes it throw
        // ClassCastException, and null arises only when there is no superclass, as for Object or
        // an interface.
        ParameterizedType parameterizedType = (ParameterizedType) someClass.getGenericSuperclass();
        if (parameterizedType == null) {
            CLog.e(TAG, "getGenericSuperAllParameterClasses fail - can't get GenericSuperclass from %s", someClass);
            return null;
        }

        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        // Results follow argument order; for extends Base<String, List<Integer>, int[]> the array
        // is String, List, int[], since a non-generic array argument arrives as a Class.
        Class<?>[] classes = new Class<?>[actualTypeArguments.length];
        for (int i = 0; i < actualTypeArguments.length; i++) {
            Type actualTypeArgument = actualTypeArguments[i];
            if (actualTypeArgument instanceof GenericArrayType) {
                classes[i] = getArrayClass((GenericArrayType) actualTypeArgument);
            } else if (actualTypeArgument instanceof ParameterizedType) {
                classes[i] = (Class<?>) ((ParameterizedType) actualTypeArgument).getRawType();
            } else if (actualTypeArgument instanceof Class) {
                classes[i] = (Class<?>) actualTypeArgument;
            } else {
                // One unresolvable argument, such as a type variable, makes the whole result null
                // rather than leaving a gap.
                CLog.e(TAG, "getGenericSuperAllParameterClasses fail - can't get actualTypeArgument class from %s", parameterizedType);
                return null;
            }
        }

        return classes;
    }

    public static Class<?> getGenericSuperParameterClass(Class<?> someClass, int index) {
        if (someClass == null) {
            return null;
        }

        ParameterizedType parameterizedType = (ParameterizedType) someClass.getGenericSuperclass();
        if (parameterizedType == null) {
            CLog.e(TAG, "getGenericSuperParameterClass fail - can't get GenericSuperclass from %s", someClass);
            return null;
        }

        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        // An index at or past the argument count returns null; a negative index passes this check
        // and throws on the array access.
        if (actualTypeArguments.length <= index) {
            CLog.e(TAG, "getGenericSuperParameterClass fail - can't get actualTypeArguments length(%d) of %s is less than or equal with index(%d)", actualTypeArguments.length, parameterizedType, index);
            return null;
        }

        Type actualTypeArgument = actualTypeArguments[index];
        if (actualTypeArgument instanceof GenericArrayType) {
            return getArrayClass((GenericArrayType) actualTypeArgument);
        }
        if (actualTypeArgument instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) actualTypeArgument).getRawType();
        }
        if (actualTypeArgument instanceof Class) {
            return (Class<?>) actualTypeArgument;
        }

        CLog.e(TAG, "getGenericSuperParameterClass fail - can't get actualTypeArgument class with index(%d) from %s", index, parameterizedType);

        return null;
    }

    public static boolean isStaticField(@NonNull Field field) {
        // Tests the static bit of the modifier mask, the same check Modifier.isStatic makes.
        return (field.getModifiers() & Modifier.STATIC) != 0;
    }
}
