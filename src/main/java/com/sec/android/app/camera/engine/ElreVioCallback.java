package com.sec.android.app.camera.engine;

import elrevio.client.ElreVioListener;

/**
 * Holds the ElreVioManager it is bound to. No listener methods are overridden here.
 */
public final class ElreVioCallback implements ElreVioListener {
    public final ElreVioManager elreVioManager;

    public ElreVioCallback(ElreVioManager elreVioManager) {
        this.elreVioManager = elreVioManager;
    }
}
