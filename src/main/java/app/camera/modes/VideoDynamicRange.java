/*
 * Four video dynamic ranges: SDR, HDR10_PLUS, HLG and LOG, with no data.
 */
package app.camera.modes;

public enum VideoDynamicRange {
    SDR,

    HDR10_PLUS,

    HLG,

    LOG,
}
