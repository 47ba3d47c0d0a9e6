/*
 * Receives general user commands: selecting scene, night, lens and detail modes, switching camera,
 * opening menus or shooting modes, and launching settings, each returning a boolean outcome.
 */
package com.sec.android.app.camera.interfaces;

public interface CommandInterface {
    boolean onBokehNightModeSelect(final CommandId commandId);

    boolean onSceneModeSelect(final CommandId commandId);

    boolean onFrontLensChangeSelectCommand(final CommandId groupCommandId);

    boolean onMultiRecordingLensTypeSelect(final CommandId groupCommandId);

    boolean onDetailEnhancerModeSelect(final CommandId commandId);

    boolean onSwitchCameraSelect(final CameraContext.InputType inputType);

    /**
     * Receives both the menu to open and the menu that was active before.
     */
    boolean onLaunchMenu(final CommandId launchMenuId, final CommandId oldActiveMenuId);

    boolean onLaunchShootingMode(final CommandId shootingModeId);

    boolean onLaunchSettingsActivity();
}
