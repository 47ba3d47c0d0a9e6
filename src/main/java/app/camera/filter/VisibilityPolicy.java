/*
 * Four visibility constants, held by SettingItem in its visibility field.
 */
package app.camera.filter;

public enum VisibilityPolicy {
	NONE,
	ALWAYS_SHOWN,
	SHOW_IF_VALUE_CHANGED,
	ADDED_BY_SETTING
}
