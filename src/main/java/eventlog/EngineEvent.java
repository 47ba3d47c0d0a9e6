package eventlog;

/**
 * Engine events that CommonEngine records when it starts a shooting-mode change or a maker
 * connection.
 */
public enum EngineEvent {
    CHANGE_SHOOTING_MODE,
    CONNECT_MAKER
}
