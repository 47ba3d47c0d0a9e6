package app.camera.settings;

/**
 * Two states only: IDLE is unshrunk, SHRINK is shrunk, with nothing in between.
 */
public enum ShrinkState {

    IDLE, // 未缩小状态

    SHRINK; // 已缩小状态
}
