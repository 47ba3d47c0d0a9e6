/*
 * Events passed to PanoramaModeLayer.updateGuideState, which the single guide turns into
 * GuideStage values.
 */
package app.panorama;

public enum GuideEvent {
    NONE,
    FIRST_SHOW,
    PREVIEW_GUIDE_SIZE_CHANGED,
    PREVIEW_TO_CAPTURE,
    CAPTURE_TO_PREVIEW
}
