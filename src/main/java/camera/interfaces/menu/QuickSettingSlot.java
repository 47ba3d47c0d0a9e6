/*
 * Slot a quick setting item sits in; INDICATOR makes getResolvedValue prefer indicatorValue.
 */
package camera.interfaces.menu;

public enum QuickSettingSlot {
	MAIN,
	SUB,
	INDICATOR,
	INDICATOR_SUB;
}
