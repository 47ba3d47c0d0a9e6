/*
 * Hands out the four command receivers, split by general, effect, zoom and quick setting commands.
 */
package com.sec.android.app.camera.interfaces;

public interface CommandReceiverManager {
    CommandInterface getCommandReceiver();

    EffectCommandInterface getEffectCommandReceiver();

    ZoomCommandInterface getZoomCommandReceiver();

    QuickSettingCommandInterface getQuickSettingCommandReceiver();
}
