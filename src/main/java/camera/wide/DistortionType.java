/*
 * Correction paths that DistortionController.process picks; TYPE_NONE and TYPE_ERROR only copy
 * buffers.
 */
package camera.wide;

public enum DistortionType {

    TYPE_ERROR,
    TYPE_NONE,
    TYPE_LEGACY,
    TYPE_WIDEDC,
    TYPE_WIDEDC_BOKEH_YUV,
    TYPE_WIDEDC_BOKEH_2PD
}
