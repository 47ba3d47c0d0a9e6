/*
 * Stand-in for the vendor system service that the phone's firmware registers beside Android's own:
 * "mDNIe", the display colour engine's manager (com.samsung.android.hardware.display.
 * SemMdnieManager, a stand-in in stubs/). build/SemFramework.java hooks it into
 * android.app.ContextImpl#getSystemService, where every Context's getSystemService ends.
 *
 * A context asked for "mDNIe" that has no such service of its own answers its manager, made on the
 * first request and kept for the context, as the system's service registry keeps one manager per
 * context; every other name is answered as before.
 */
package android.app;

import com.samsung.android.hardware.display.SemMdnieManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class ContextImplSem {

    private ContextImplSem() {
    }

    static final String MDNIE_SERVICE = "mDNIe";

    private static final Map<ContextImpl, SemMdnieManager> MDNIE_MANAGERS = new WeakHashMap<>();

    public static Object after$getSystemService(ContextImpl self, String name, Object service) {
        if (service != null || !MDNIE_SERVICE.equals(name)) {
            return service;
        }
        synchronized (MDNIE_MANAGERS) {
            SemMdnieManager manager = MDNIE_MANAGERS.get(self);
            if (manager == null) {
                manager = new SemMdnieManager();
                MDNIE_MANAGERS.put(self, manager);
            }
            return manager;
        }
    }
}
