/*
 * Five text style constants, held by SettingItem in its textStyle field.
 */
package app.camera.filter;

public enum TextStyle {
	NORMAL,
	BOLD,
	FORMAT_VALUE,
	FORMAT_VALUE_WITH_QUANTITY_STRING,
	TOGGLE_ON,
}
