package com.sec.android.app.camera.engine;

/**
 * The ElreVio service client's callback: holds the ElreVioManager that the client's handler
 * forwards each service message to.
 */
public final class ElreVioCallback {
    public final ElreVioManager elreVioManager;

    public ElreVioCallback(ElreVioManager elreVioManager) {
        this.elreVioManager = elreVioManager;
    }
}
