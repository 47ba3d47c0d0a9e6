package app.camera.settings;

/**
 * 定义了散景类型的枚举
 */
public enum BokehType {
    /**
     * NOT_SUPPORTED comes first, apart from the three supported bokeh kinds.
     */
    NOT_SUPPORTED,  // 不支持散景
    SINGLE_BOKEH,   // 单镜散景
    DUAL_BOKEH,     // 双镜散景
    VIDEO_BOKEH,    // 视频散景
}
