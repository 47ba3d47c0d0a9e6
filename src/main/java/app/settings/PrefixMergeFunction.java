package app.settings;

/**
 * Which pair of back- and front-camera event ids a preference key resolves to in
 * CameraPreferenceFragment.resolveSettingId: mode 0 the HDR10 pair, any other mode the HLG pair.
 */
public final class PrefixMergeFunction {
    public final int mode;

    public PrefixMergeFunction(int mode) {
        this.mode = mode;
    }
}
