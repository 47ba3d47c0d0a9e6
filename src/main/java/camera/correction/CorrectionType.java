/*
 * Correction paths that CorrectionController.process chooses between, including error and
 * pass-through.
 */
package camera.correction;

public enum CorrectionType {
    TYPE_ERROR,
    TYPE_NONE,
    TYPE_LEGACY,
    TYPE_WIDEDC,
    TYPE_WIDEDC_BOKEH_YUV,
    TYPE_WIDEDC_BOKEH_2PD,
    TYPE_WIDEDC_BOKEH_LIGHTMAP;
}
