/*
 * Declares three fieldless modes, IDLE, LIGHT and DARK, with no behaviour.
 */
package quatavik;

public enum PanelMode { IDLE, LIGHT, DARK }
