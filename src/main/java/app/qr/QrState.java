/*
 * Scan states that QrPresenter.setState records and that the listeners check.
 */
package app.qr;

public enum QrState {
    IDLE,
    DECODE_REQUESTED,
    DETECTED,
    EXECUTED,
    ERROR
}
