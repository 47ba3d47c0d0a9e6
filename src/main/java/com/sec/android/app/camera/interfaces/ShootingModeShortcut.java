/*
 * Moves and refreshes a shortcut list, either by a direction int or toward a CommandId target.
 */
package com.sec.android.app.camera.interfaces;

public interface ShootingModeShortcut {
    void translateList(int direction);

    void refreshList();

    void enableTranslateList(boolean isVisible);

    void refreshList(CommandId shootingMode);

    void translateList(CommandId shootingMode);

    boolean isListTranslating();
}
