/*
 * Three scan modes: DEFAULT, ATTACH and MULTI_DOC_SCAN, with no data attached.
 */
package app.camera.modes;

public enum ScanMode {
    DEFAULT,
    ATTACH,
    MULTI_DOC_SCAN,
}
