/*
 * Creates node instances by reflection. NodeFeatureUtil resolves the base class to a target class,
 * and a constructor accepting the arguments' runtime classes is invoked. If there is no target, or
 * construction fails, the failure is only logged. The code then falls back to the dummy class of
 * the NodeFeatureGroup whose base class matches, built with its no-argument constructor, so the
 * arguments are ignored. Without a dummy class, or if the dummy cannot be built, an exception is
 * thrown.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.TraceWrapper;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

public class NodeFactory {
    private static final String LOG_TAG = "NodeFactory";

    /**
     * Types come from the runtime classes of the arguments. A null argument would fail here, which
     * is why createNode rejects null elements.
     */
    public static Class[] toClassArray(Object... args) {
        // Example: (Integer 3, "x") gives [Integer.class, String.class]; subclass arguments give
        // their exact subclass, which the exact constructor lookup below may not accept.
        return Arrays.stream(args)
                .map(Object::getClass)
                .toArray(Class[]::new);
    }

    /**
     * The constructor of nodeClass whose parameters accept the arguments' runtime classes: the
     * callers pass anonymous callbacks and init params for parameters declared with their
     * interface or base type, and boxed values for primitive parameters.
     */
    private static Constructor<?> findConstructor(Class<?> nodeClass, Class[] argClasses) throws NoSuchMethodException {
        try {
            // An exact parameter-type match is tried first.
            return nodeClass.getDeclaredConstructor(argClasses);
        } catch (NoSuchMethodException e) {
            // Otherwise the first same-arity constructor whose boxed parameter types accept every
            // argument class wins; reflection does not fix the order of getDeclaredConstructors.
            for (Constructor<?> constructor : nodeClass.getDeclaredConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length != argClasses.length) {
                    continue;
                }
                boolean match = true;
                for (int i = 0; i < params.length && match; i++) {
                    match = box(params[i]).isAssignableFrom(argClasses[i]);
                }
                if (match) {
                    return constructor;
                }
            }
            // With no compatible constructor the original NoSuchMethodException is rethrown.
            throw e;
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        // MethodType.wrap turns a primitive into its wrapper, e.g. int to Integer and boolean to
        // Boolean.
        return MethodType.methodType(type).wrap().returnType();
    }

    public static <T> T create(Class<T> baseNodeClass, Object... args) {
        // Alias of createNode.
        return createNode(baseNodeClass, args);
    }
    public static <T> T createNode(Class<T> baseNodeClass, Object... args) {
        ConditionChecker.checkNotNull(baseNodeClass, "baseNodeClass");
        // Null arguments are rejected up front because toClassArray calls getClass on each one.
        ConditionChecker.checkArrayElementsNotNull(args, "nodeArgs");

        final Class targetNodeClass = NodeFeatureUtil.getTargetNodeClass(baseNodeClass);
        if (targetNodeClass != null) {
            try {
                // add trace code for debugging
                TraceWrapper.traceBegin(targetNodeClass.getSimpleName() + "-createNodeInstance");
                Constructor<?> constructor = findConstructor(targetNodeClass, toClassArray(args));
                // Allows non-public target constructors.
                constructor.setAccessible(true);
                return (T) constructor.newInstance(args);
            } catch (Exception e) {
                // For a throwing constructor the log shows the real cause, and any other
                // reflection failure appears as its string form.
                final Object fallbackError = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getCause() : e.toString();
                CLog.w(LOG_TAG, "creating targetNode(%s) fail for baseNode(%s) - try to create dummyNode, %s",
                        targetNodeClass.getCanonicalName(), baseNodeClass.getCanonicalName(), fallbackError);
            } finally {
                TraceWrapper.traceEnd();
            }
        }

        // The dummy class of the first group whose base class is identical to baseNodeClass, or
        // null if no group matches or it has no dummy.
        final Class dummyNodeClass = Optional.ofNullable(Arrays.stream(NodeFeature.NodeFeatureGroup.values())
                .filter(group -> group.getBaseNodeClass() == baseNodeClass)
                .findFirst().orElse(null)) /* match base node */
                .map(NodeFeature.NodeFeatureGroup::getDummyNodeClass)
                .orElse(null);

        if (dummyNodeClass == null) {
            throw new IllegalArgumentException(String.format(Locale.UK, "creating targetNode fail for baseNode(%s) - can't find any target node classes",
                    baseNodeClass.getCanonicalName()));
        }

        try {
            // add trace code for debugging
            TraceWrapper.traceBegin(dummyNodeClass.getSimpleName() + "-createNodeInstance(dummy)");

            // Uses only the public-or-accessible no-argument constructor, since setAccessible is
            // not called here.
            final Object dummyNode = dummyNodeClass.getDeclaredConstructor().newInstance();
            CLog.w(LOG_TAG, "creating dummyNode(%s) for baseNode(%s)",
                    dummyNodeClass.getCanonicalName(), baseNodeClass.getCanonicalName());

            return (T) dummyNode;
        } catch (InvocationTargetException e) {
            throw new InvalidOperationException(String.format(Locale.UK, "creating dummyNode(%s) fail for baseNode(%s) - %s",
                    dummyNodeClass.getCanonicalName(), baseNodeClass.getCanonicalName(), e.getCause()));
        } catch (Exception e) {
            throw new IllegalArgumentException(String.format(Locale.UK, "creating dummyNode(%s) fail for baseNode(%s) - %s",
                    dummyNodeClass.getCanonicalName(), baseNodeClass.getCanonicalName(), e));
        } finally {
            TraceWrapper.traceEnd();
        }
    }
}
