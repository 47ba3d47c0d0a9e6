/*
 * Horizontal placement options; QuickSettingIndicatorDecoration gives CENTER its own offsets and
 * treats the others alike.
 */
package quicksetting;

public enum MenuAlignment {
    START,
    END,
    CENTER
}
