package app.camera.settings;

/**
 * RecoveryState 是一个枚举类型，表示恢复状态。
 */
public enum RecoveryState {

    /**
     * 正常状态
     */
    NORMAL,

    /**
     * 设备错误，可能需要进行恢复
     */
    DEVICE_ERROR,

    /**
     * 处于恢复状态
     */
    RECOVERING,

    /**
     * 已经恢复，可以继续正常工作
     */
    RECOVERED,
}
