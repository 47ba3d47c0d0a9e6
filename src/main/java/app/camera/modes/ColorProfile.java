/*
 * Enumerates three color profiles: DEFAULT, BT709 and BT2020_HLG.
 */
package app.camera.modes;

public enum ColorProfile {
    DEFAULT,

    BT709,

    BT2020_HLG,
}
