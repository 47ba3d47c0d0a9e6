/*
 * Package-private base class that holds the Context shared by shooting-mode feature subclasses.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.content.Context;

abstract class AbstractShootingModeFeature {
    protected final Context mContext;

    public AbstractShootingModeFeature(Context context) {
        mContext = context;
    }
}
