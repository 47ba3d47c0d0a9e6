/*
 * Names two blend modes, PREMULT and ADD, with no data or behaviour attached.
 */
package app.processing;

public enum BlendMode2 {
    PREMULT,
    ADD
}
