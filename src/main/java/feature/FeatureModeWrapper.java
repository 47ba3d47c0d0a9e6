package feature;

/**
 * A shooting mode's entry in the feature map of the shooting mode provider: the kind of feature
 * set (capabilities) that the mode is built with.
 */
public final class FeatureModeWrapper {
    public final int mode;

    public FeatureModeWrapper(int mode) {
        this.mode = mode;
    }
}
