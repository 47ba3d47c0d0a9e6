package trace;

/**
 * The capture milestones that the engine and the shooting modes mark on the performance log.
 */
public enum CaptureTracePoint {
    CHANGE_SHOOTING_MODE,
    CONNECT_MAKER,
    ENABLE_SUPER_SLOW_MOTION,
    START_RECORDING,
    START_SINGLE_TAKE,
    STOP_RECORDING,
    STOP_SINGLE_TAKE,
    TAKE_PICTURE,
    TAKE_RAW_PICTURE
}
