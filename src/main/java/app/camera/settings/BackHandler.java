package app.camera.settings;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;

/**
 * The other version's name for the program's back listener: a BackHandler registers with the
 * program's BackInvokedEventManager (layer's BackInvokedEventManagerImpl) as it is.
 */
public interface BackHandler extends BackInvokedEventManager.BackInvokedEventListener {
    /**
     * The returned boolean reports whether the back event was handled.
     */
    @Override
    boolean onBackInvoked();
}
