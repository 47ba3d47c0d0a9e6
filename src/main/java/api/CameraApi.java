package api;

/** Type of a Camera field of the other version that nothing in the tree assigns; app.animation.DispatchingCallback reads it (getPreviewRect), no caller shows more of it. */
public class CameraApi {
}
