package app.camera.settings;

public enum EncodingType {

    NOT_SUPPORTED, // 不支持编码类型

    HW, // 硬件编码类型

    SW, // 软件编码类型

    /**
     * BOTH means hardware and software encoding are both available, not just one.
     */
    BOTH // 同时支持硬件和软件编码类型
}
