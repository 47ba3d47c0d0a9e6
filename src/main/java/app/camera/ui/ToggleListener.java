package app.camera.ui;

/**
 * Receives the new state after a toggle, where true means enabled.
 */
public interface ToggleListener {
    void onToggled(boolean enabled);
}
