/*
 * Kinds of extra track a SurfaceConfig can describe: sub, depth map or metadata.
 */
package app.recording3;

public enum TrackType {
    TRACK_TYPE_SUB,
    TRACK_TYPE_DEPTH_MAP,
    TRACK_TYPE_METADATA
}
