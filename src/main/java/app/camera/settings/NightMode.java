/*
 * Lists the night-mode variants a setting can take, including a not-supported value.
 */
package app.camera.settings;

/**
 * NOT_SUPPORTED：表示不支持夜景模式。
 * PHOTO_NIGHT：表示照片夜景模式。
 * PORTRAIT_NIGHT：表示人像夜景模式。
 * NIGHT：表示夜景模式。
 */
public enum NightMode {
    NOT_SUPPORTED,
    PHOTO_NIGHT,
    PORTRAIT_NIGHT,
    NIGHT,
}
