package com.sec.android.app.camera.shootingmode;

import contract.QuickSettingViewHolder;

/**
 * Adapts a ShootingModeProvider to the QuickSettingViewHolder type; the provider is fixed at
 * construction.
 */
public final class SceneHolder implements QuickSettingViewHolder {
    public final ShootingModeProvider scene;

    public SceneHolder(ShootingModeProvider scene) {
        this.scene = scene;
    }
}
