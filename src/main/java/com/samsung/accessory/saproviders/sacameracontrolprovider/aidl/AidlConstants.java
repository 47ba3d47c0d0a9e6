package com.samsung.accessory.saproviders.sacameracontrolprovider.aidl;

/**
 * What CameraControlService reads when the provider's binder does not know a transaction code
 * (transact answers false): the camera keeps no default implementation to hand the call to, so the
 * call is simply not delivered.
 */
public final class AidlConstants {
    public static final int VALUE = 0;

    private AidlConstants() {
    }
}
