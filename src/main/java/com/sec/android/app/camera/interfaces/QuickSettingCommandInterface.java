/*
 * Handles toggling or selecting a quick setting item by CommandId, and each handler returns a
 * boolean.
 */
package com.sec.android.app.camera.interfaces;

public interface QuickSettingCommandInterface {
    boolean onQuickSettingItemToggle(CommandId commandId);
    boolean onQuickSettingItemSelect(CommandId commandId);
}
