package app.camera.settings;

/**
 * ShootingMode2 是用于枚举和表示相机拍摄模式的枚举类。
 */
public enum ShootingMode2 {

    /**
     * -1 marks an unsupported mode, so it never collides with a real non-negative index.
     */
    NOT_SUPPORTED(-1), // 不支持的拍摄模式

    NORMAL(0), // 普通模式

    VIDEO(1), // 视频模式

    HIGH_RESOLUTION(2), // 高分辨率模式

    MULTI_RECORDING(3), // 多镜头录制模式

    NIGHT(4), // 夜景模式

    PORTRAIT_VIDEO(5), // 人像视频模式

    LENS_PHYSICAL(6), // 镜头物理模式

    PORTRAIT(7), // 人像模式

    /**
     * Index 8 is skipped, so getIndex values are not contiguous and differ from ordinal().
     */
    FOOD(9), // 食物模式

    HYPER_LAPSE(10), // 超级延时摄影模式

    VIRTUAL_APERTURE(11), // 虚拟光圈模式

    VISION_AI(12); // 视觉智能模式

    private final int mIndex; // 拍摄模式的索引

    ShootingMode2(int index) {
        this.mIndex = index;
    }

    /**
     * 获取拍摄模式的索引。
     *
     * @return 拍摄模式的索引
     */
    public final int getIndex() {
        return mIndex;
    }
}
