/*
 * Pairs a camera device with an untyped payload, plus the inherited ready flag.
 */
package com.samsung.android.camera.core2.callbackutil;

import com.samsung.android.camera.core2.CamDevice;

public class NotifyForwardData extends ForwardData {
    public CamDevice device;
    public Object payload;
}
