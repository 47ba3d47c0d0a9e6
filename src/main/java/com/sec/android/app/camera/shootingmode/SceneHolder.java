package com.sec.android.app.camera.shootingmode;

/**
 * Holds the shooting-mode provider that the Camera builds; the provider is fixed at construction.
 */
public final class SceneHolder {
    public final ShootingModeProviderImpl scene;

    public SceneHolder(ShootingModeProviderImpl scene) {
        this.scene = scene;
    }
}
