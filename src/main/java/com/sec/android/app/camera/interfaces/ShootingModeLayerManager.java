/*
 * Adds views to a shooting mode layer and inherits the restricted-area defaults for touch AE/AF.
 */
package com.sec.android.app.camera.interfaces;

import android.view.ViewGroup;

public interface ShootingModeLayerManager extends TouchAeAfRestrictedAreaDelegate {
    void addView(ViewGroup view);
}
