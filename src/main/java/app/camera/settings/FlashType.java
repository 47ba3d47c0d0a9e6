package app.camera.settings;

/**
 * FlashType 是一个枚举类型，表示闪光灯类型。
 */
public enum FlashType {
    NOT_SUPPORTED, // 不支持闪光灯
    PHOTO_FLASH, // 拍照模式下的闪光灯
    /**
     * Torch depends on mode: PHOTO_TORCH for photo, VIDEO_TORCH for video.
     */
    PHOTO_TORCH, // 拍照模式下的手电筒
    VIDEO_TORCH // 视频模式下的手电筒
}
