package app.camera.elrevio;

/**
 * Declaration order fixes ordinal(), which indexes ElreVioStateSwitchMap.
 */
public enum ElreVioState {
    IDLE,
    STARTING,
    CAPTURING,
    CANCELING,
    STOPPING,
    INACTIVATING
}
