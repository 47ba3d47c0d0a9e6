/*
 * Builds the app's Capability view of a core CamCapability by wrapping it in a new CapabilityImpl
 * on every call; it keeps no state.
 */
package com.sec.android.app.camera.engine.core;

import com.samsung.android.camera.core2.CamCapability;
import com.sec.android.app.camera.engine.interfaces.Capability;

/**
 * Factory for Capability
 */
class CapabilityFactory {
    public CapabilityFactory() {
    }

    public static Capability createCapability(CamCapability camCapability) {
        return new CapabilityImpl(camCapability);
    }
}
