package app.camera.settings;

// 定义了一组枚举常量，表示不同的操作
public enum PendingAction {
    /**
     * NONE stands for no action, distinct from every real action listed below.
     */
    NONE, // 无操作
    SWITCH_FACING, // 切换前后摄像头
    SEAMLESS_PREVIEW_RATIO_CHANGE, // 无缝预览比例改变
    PREVIEW_CHANGE, // 预览改变
    RESUME_CAMERA, // 恢复摄像头
    EDIT_FILTER, // 编辑滤镜
    DOWNLOAD_APPS, // 下载应用程序
    DOCUMENT_SCAN, // 文档扫描
    VISION_INTELLIGENCE, // 视觉智能
}
