package app.window;

import android.content.Context;

/**
 * Camera creates one for its windowSizeConfig field, which nothing in the tree reads; no caller
 * shows more than the constructor (DECISIONS 29).
 */
public final class WindowSizeConfig {
    public WindowSizeConfig(Context context) {
        // no caller shows what the configuration holds
    }
}
