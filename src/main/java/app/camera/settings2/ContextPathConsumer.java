package app.camera.settings2;

import app.camera.settings.SettingKey;

/**
 * A pro manual colour tune key's place: the mode (3 photo, 36 video), the facing and the exposure
 * monitor key its value 1 dims.
 */
public record ContextPathConsumer(int mode, int facing, SettingKey ralvoDorKey) {
}
