/*
 * Wraps the static AssistantMenuManager.clear call in a Runnable so it can be handed to any API
 * that takes one; the class holds no state.
 */
package com.sec.android.app.camera.layer.keyscreen;

import com.sec.android.app.camera.provider.AssistantMenuManager;

public final class AssistantMenuClearRunnable implements Runnable {
    public AssistantMenuClearRunnable() {
    }

    @Override
    public final void run() {
        AssistantMenuManager.clear();
    }
}
