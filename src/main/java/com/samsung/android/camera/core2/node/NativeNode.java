/*
 * Bridges camera nodes to the "node-jni" native library. The library starts loading asynchronously
 * when the class is initialised, and every entry point (the constructor, static calls, Command and
 * NativeCallback constructors) joins the loader before any native code runs. A shared registry
 * maps Java classes to native type converter handles: Void and Object are seeded with 0, and
 * native code adds more through putTypeConverter. Command and NativeCallback look their converters
 * up once, at construction, from their generic type arguments; nativeCall then checks the
 * arguments against the command and hands the key, converters and arguments to native code
 * together with this instance's native node handle.
 */
package com.samsung.android.camera.core2.node;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.apm.AdaptivePerformanceManager;
import com.samsung.android.camera.core2.apm.policy.DvfsApmPolicy;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicLibraryLoader;
import com.samsung.android.camera.core2.util.ReflectionUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeNode {
    private static final String NATIVE_TAG = "NativeNode";
    /**
     * Concurrent map so native registration and converter lookups from several threads can overlap
     * without extra locking.
     */
    private static final Map<Class<?>, Long> TYPE_CONVERTERS = new ConcurrentHashMap<>();

    static {
        Class<?> keyNull = Void.class;
        Class<?> keyAny = Object.class;
        // Void and Object share handle 0, the same value a Command stores when its return-class
        // lookup fails.
        Long newAny = 0L;

        TYPE_CONVERTERS.put(keyNull, newAny);
        TYPE_CONVERTERS.put(keyAny, newAny);
    }

    /**
     * Loading starts at class initialisation; callers join before they use native methods so none
     * runs before the library is loaded.
     */
    private static final DynamicLibraryLoader LIBRARY_LOADER;


    static {
        LIBRARY_LOADER = new DynamicLibraryLoader("node-jni");
        LIBRARY_LOADER.loadAsync();
    }

    @Keep
    private long mNativeNodeRef;

    public NativeNode(@NonNull NodeId id, @NonNull String location) {
        LIBRARY_LOADER.join();
        // String.replace swaps every "Node", so location "ExifManageNode" becomes
        // "ExifManageNativeNode".
        final boolean isLoaded = loadNativeNode(id.getId(), location.replace("Node", "NativeNode"));
        if (!isLoaded) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "load nativeNode(id: %d) fail", id.getId()));
        }
    }

    @NonNull
    public static NodeFeature.RuntimeProperty[] getRuntimeProperties(int id) {
        LIBRARY_LOADER.join();
        // Native ints are mapped to properties and UNKNOWN ones are dropped, so the result can be
        // shorter than the native array.
        return Arrays.stream(_getRuntimeProperties(id))
                .mapToObj(NodeFeature.RuntimeProperty::newInstance)
                .filter(runtimeProperty -> runtimeProperty != NodeFeature.RuntimeProperty.UNKNOWN)
                .toArray(NativeNode::createRuntimePropertyArray);
    }

    private static NodeFeature.RuntimeProperty[] createRuntimePropertyArray(int i) {
        return new NodeFeature.RuntimeProperty[i];
    }

    /**
     * Class.isInstance is always false for primitive classes, so boxed values are matched to their
     * primitive class by hand: int.class accepts an Integer, but not a Long, since no widening is
     * done.
     */
    private static boolean isArgumentInstance(@NonNull Class<?> argClazz, @NonNull Object arg) {
        if (argClazz.isInstance(arg)) {
            return true;
        }

        if (!argClazz.isPrimitive()) {
            return false;
        }

        return (argClazz == boolean.class && arg instanceof Boolean)
                || (argClazz == byte.class && arg instanceof Byte)
                || (argClazz == char.class && arg instanceof Character)
                || (argClazz == short.class && arg instanceof Short)
                || (argClazz == int.class && arg instanceof Integer)
                || (argClazz == long.class && arg instanceof Long)
                || (argClazz == float.class && arg instanceof Float)
                || (argClazz == double.class && arg instanceof Double);
    }

    @Keep
    private static void postApmDvfsBoostFromNative(int source, int timeout) {
        CLog.i(NATIVE_TAG, "postApmDvfsBoostFromNative - hint: " + source + ", timeout: " + timeout);
        try {
            AdaptivePerformanceManager apm = AdaptivePerformanceManager.getInstance();
            DvfsApmPolicy policy = (DvfsApmPolicy) apm.getPolicy(DvfsApmPolicy.class);
            if (policy != null) {
                policy.acquire(source, timeout);
            }
        } catch (Exception e) {
            CLog.e(NATIVE_TAG, "postApmDvfsBoostFromNative failed : " + e);
        }
    }

    @Keep
    private static void putTypeConverter(Class<?> type, long getter) {
        if (type == null) {
            CLog.e(NATIVE_TAG, "putTypeConverter - type is null, skip registration");
            return;
        }
        TYPE_CONVERTERS.put(type, getter);
    }

    public static DynamicLibraryLoader getLibraryLoader() {
        return LIBRARY_LOADER;
    }

    /**
     * Returns the live registry, not a copy, so entries added later are visible to readers.
     */
    public static Map getTypeConverters() {
        return TYPE_CONVERTERS;
    }

    public static boolean matchesArgument(Class argClazz, Object arg) {
        return isArgumentInstance(argClazz, arg);
    }

    private native boolean loadNativeNode(int id, String location);

    /**
     * Arguments are normalised, then checked against the command, then sent to native code; a
     * check failure throws IllegalArgumentException before any native call.
     */
    public <RET> RET nativeCall(@NonNull Command<RET> command, Object... args) {
        // With a declared String[] argument, a caller passing a String[] makes args that array
        // itself, for example length 2; wrapping it gives the single argument the command
        // declares.
        if (command.isSingleDimenRefArrayArg()) {
            args = new Object[]{args};
        }
        // A null varargs array becomes empty, so a command with no declared arguments passes the
        // count check.
        args = args == null ? new Object[]{} : args;
        command.checkArgs(args);
        return nativeCall(mNativeNodeRef, Command.getKey(command),
                Command.getNewTypeConverter(command), Command.getArgTypeConverters(command), args);
    }

    private native <RET> RET nativeCall(
            long nativeNodeRef, int key, long newTypeConverter, long[] getTypeConverters, Object[] args);

    public static <RET> RET staticNativeCall(
            int id, @NonNull Command<RET> command, Object... args) {
        // Static calls need no instance, so they join the loader themselves rather than relying on
        // the constructor.
        LIBRARY_LOADER.join();

        if (command.isSingleDimenRefArrayArg()) {
            args = new Object[]{args};
        }
        args = args == null ? new Object[]{} : args;
        command.checkArgs(args);
        return staticNativeCall(id, Command.getKey(command),
                Command.getNewTypeConverter(command), Command.getArgTypeConverters(command), args);
    }

    private static native <RET> RET staticNativeCall(
            int id, int key, long newTypeConverter, long[] getTypeConverters, Object[] args);

    public void releaseNode() {
        releaseNativeNode(mNativeNodeRef);
    }

    private native void releaseNativeNode(long nativeNodeRef);

    public void setNativeCallback(int key, @NonNull NativeCallback<?, ?, ?> callback) {
        // The callback's argument converters were resolved when it was constructed and go to
        // native code with it.
        setNativeCallback(
                mNativeNodeRef, key, callback, NativeCallback.getNewTypeConverters(callback));
    }

    private native void setNativeCallback(long nativeNodeRef, int key,
            NativeCallback<?, ?, ?> callback, long[] callbackArgTypeConverters);

    private static native int[] _getRuntimeProperties(int id);

    /**
     * Receives an event that the native side posts: up to three arguments, unused ones null.
     * Nodes keep their handlers in mNativeCallbacks either as NativeCallback subclasses or as
     * lambdas of this type.
     */
    @FunctionalInterface
    public interface NativeEventListener<ARG, ARG1, ARG2> {
        void onPostEventFromNative(ARG arg, ARG1 arg1, ARG2 arg2);
    }

    /**
     * Base class for native event handlers; it must be subclassed with concrete type arguments so
     * the constructor can resolve one converter for each of them.
     */
    public abstract static class NativeCallback<ARG, ARG1, ARG2> implements NativeEventListener<ARG, ARG1, ARG2> {
        /**
         * The key of a callback made without one; such a callback is set with an explicit key.
         */
        public static final int NO_KEY = -1;

        @NonNull
        private final long[] mNewTypeConverters;
        private final int mKey;

        static {
            // Starts the load early; each constructor still joins before using the converter
            // registry.
            NativeNode.getLibraryLoader().loadAsync();
        }

        public NativeCallback() {
            this(NO_KEY);
        }

        /**
         * A callback for the native event of the given key, which Node.setNativeCallback(callback)
         * registers it under.
         */
        public NativeCallback(int key) {
            mKey = key;
            NativeNode.getLibraryLoader().join();
            // Reads the type arguments of the concrete subclass, so a raw or non-generic subclass
            // yields no converters.
            Class<?>[] clazz = ReflectionUtils.getGenericSuperAllParameterClasses(this.getClass());

            if (clazz == null) {
                CLog.e(NATIVE_TAG, "NativeCallback - getGenericSuperAllParameterClasses is failed," +
                        " can't get newTypeConverters");
                // When reflection fails, the empty array makes native code receive no argument
                // converters.
                mNewTypeConverters = new long[]{};
                return;
            }

            mNewTypeConverters = new long[clazz.length];

            for (int i = 0; i < clazz.length; i++) {
                Long converter = (Long) NativeNode.getTypeConverters().get(clazz[i]);
                if (converter != null) {
                    mNewTypeConverters[i] = converter;
                } else {
                    // The slot stays 0, the same value as the Void and Object entries.
                    CLog.e(NATIVE_TAG, "NativeCallback - ARG[%d] Template Class(%s), " +
                            "can't find newTypeConverter", i, clazz[i]);
                }
            }
        }

        public int getKey() {
            return mKey;
        }

        public static long[] getNewTypeConverters(NativeCallback callback) {
            return callback.mNewTypeConverters;
        }

        @Override
        @NonNull
        public String toString() {
            return getClass().getName();
        }

        @Override
        public abstract void onPostEventFromNative(ARG arg, ARG1 arg1, ARG2 arg2);
    }

    /**
     * Describes one native operation: a key, a return converter taken from the RET type argument
     * of the concrete subclass, and one argument converter for each declared argument class.
     */
    public static abstract class Command<RET> {

        private final int mKey;
        private final long mNewTypeConverter;
        @NonNull private final long[] mGetTypeConverters;
        @NonNull private final Class<?>[] mArgClazz;
        private final boolean mIsSingleDimenRefArrayArg;

        static {
            NativeNode.getLibraryLoader().loadAsync();
        }

        public Command(int key, Class<?>... argClazz) {
            NativeNode.getLibraryLoader().join();
            mKey = key;
            mArgClazz = argClazz;
            // Index 0 is RET; without a concrete subclass type argument it is null and the return
            // converter stays 0.
            Class<?> retClazz = ReflectionUtils.getGenericSuperParameterClass(this.getClass(), 0);

            if (retClazz != null) {
                Long retConverter = (Long) NativeNode.getTypeConverters().get(retClazz);

                if (retConverter != null) {
                    mNewTypeConverter = retConverter;
                } else {
                    mNewTypeConverter = 0L;
                    CLog.e(NATIVE_TAG, "Command key(%d) - RET Template Class(%s), " +
                            "can't find newTypeConverter", mKey, retClazz);
                }
            } else {
                mNewTypeConverter = 0L;
            }

            mGetTypeConverters = new long[mArgClazz.length];

            for (int i = 0; i < mArgClazz.length; i++) {
                Long getter = (Long) NativeNode.getTypeConverters().get(mArgClazz[i]);

                if (getter != null) {
                    mGetTypeConverters[i] = getter;
                } else {
                    CLog.e(NATIVE_TAG, "Command key(%d) - ARG[%d] Template Class(%s), " +
                            "can't find getTypeConverter", mKey, i, mArgClazz[i]);
                }
            }

            // A lone one-dimensional array of references is passed on as a single argument
            if (mArgClazz.length == 1 && mArgClazz[0].isArray()) {
                // String[] sets the flag, while int[], String[][] and any two-argument command do
                // not.
                Class<?> componentClazz = mArgClazz[0].getComponentType();
                mIsSingleDimenRefArrayArg = componentClazz != null
                        && !componentClazz.isArray() && !componentClazz.isPrimitive();
            } else {
                mIsSingleDimenRefArrayArg = false;
            }
        }

        public static long[] getArgTypeConverters(Command cmd) {
            return cmd.mGetTypeConverters;
        }

        public static int getKey(Command cmd) {
            return cmd.mKey;
        }

        public static long getNewTypeConverter(Command cmd) {
            return cmd.mNewTypeConverter;
        }

        /**
         * A null argument passes any declared class, including a primitive one; a non-null one
         * must match through matchesArgument.
         */
        public void checkArgs(@NonNull Object[] args) {
            if (args.length != mArgClazz.length) {
                throw new IllegalArgumentException(String.format(Locale.UK,
                        "%s - argument count mismatch: declared(%d) != passed(%d)", this,
                        mArgClazz.length, args.length));
            }

            for (int i = 0; i < mArgClazz.length; i++) {
                if (args[i] != null && !matchesArgument(mArgClazz[i], args[i])) {
                    throw new IllegalArgumentException(String.format(Locale.UK,
                            "%s - arg[%d] type mismatch: expected(%s) but got(%s)", this, i,
                            mArgClazz[i].getName(), args[i].getClass().getName()));
                }
            }
        }

        public boolean isSingleDimenRefArrayArg() {
            return mIsSingleDimenRefArrayArg;
        }

        @Override
        @NonNull
        public String toString() {
            // Used in checkArgs messages and logs to name the command class and its key.
            return String.format(Locale.UK, "%s - key(%d)", getClass().getName(), mKey);
        }
    }
}
