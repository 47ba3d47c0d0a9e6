/*
 * Holds one CommonEngine in a final field set at construction.
 */
package aeaf;

import com.sec.android.app.camera.engine.CommonEngine;

public final class SessionHolder {
    public final CommonEngine controller;

    public SessionHolder(CommonEngine controller) {
        this.controller = controller;
    }
}
