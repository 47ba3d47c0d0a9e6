package pluginsupport;

import android.content.Context;
import android.content.ContextWrapper;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;

/**
 * Stands in for the camera kit SDK's plugin context (the AR-lens SDK no registry serves): the
 * plugin package's context, loading classes through the given class loader, with the host's
 * context as its application context. It also adds a plugin's dex and native paths to a dex
 * class loader, which the plugin loader does before handing the context on.
 */
public class PluginContextWrapper extends ContextWrapper {
    private final ClassLoader classLoader;
    private final Context hostContext;

    public PluginContextWrapper(Context pluginContext, ClassLoader classLoader, Context hostContext) {
        super(pluginContext);
        this.classLoader = classLoader;
        this.hostContext = hostContext;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public Context getApplicationContext() {
        return hostContext.getApplicationContext();
    }

    /**
     * Adds the dex path and the native library path to the class loader (a dex class loader's
     * addDexPath / addNativePath); throws if the loader cannot take them.
     */
    public static void patchClassLoader(ClassLoader loader, String dexPath, String nativePath) throws Exception {
        Method addDexPath = findMethod(loader.getClass(), "addDexPath", String.class);
        Method addNativePath = findMethod(loader.getClass(), "addNativePath", Collection.class);
        addDexPath.invoke(loader, dexPath);
        addNativePath.invoke(loader, Collections.singletonList(nativePath));
    }

    private static Method findMethod(Class<?> type, String name, Class<?> parameter) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameter);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
