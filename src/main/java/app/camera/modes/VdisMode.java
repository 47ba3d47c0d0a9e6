/*
 * Three VDIS settings: VDIS_OFF, VDIS_NORMAL and VDIS_CENTER_CROP, with no data attached.
 */
package app.camera.modes;

public enum VdisMode {
    VDIS_OFF,
    VDIS_NORMAL,
    VDIS_CENTER_CROP,
}
