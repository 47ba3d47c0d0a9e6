/*
 * Stages the single panorama guide shows, looked up from a GuideEvent through STAGE_MAP.
 */
package app.panorama;

public enum GuideStage {
    NONE,
    FIRST_SHOW,
    PREVIEW_GUIDE_SIZE_CHANGED,
    PREVIEW_TO_CAPTURE,
    CAPTURE_TO_PREVIEW
}
