package app.camera.settings2;

import java.util.function.Function;

import app.camera.settings.SettingKey;

/**
 * A camcorder ratio key's place: the facing, the open gate indicator that overrides it (none for
 * super steady), the resolution key it belongs to and the function that lists the resolutions of a
 * ratio.
 */
public record ImageFormatInfo(int facing, SettingKey openGateKey, SettingKey resolutionKey, Function resolutionProvider) {
}
