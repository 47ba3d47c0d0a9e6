package app.rendermode;

/**
 * What CaptureManager holds its motion photo manager as (MotionPhotoManager2, which the capture
 * steps use through casts), so no caller shows a method of it.
 */
public interface FrameTagged {
}
