package app.camera.settings;

import android.content.Context;

/**
 * Exposes only the application Context, not any Activity-scoped one.
 */
public interface ContextProvider {

    /**
     * Gets the application context.
     *
     * @return The application context
     */
    Context getApplicationContext();
}
