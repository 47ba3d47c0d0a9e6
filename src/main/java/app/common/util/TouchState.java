/*
 * Gesture states: IDLE, PREPARED (armed by a down), and FINISHED (gesture completed).
 */
package app.common.util;

public enum TouchState { IDLE, PREPARED, FINISHED }
