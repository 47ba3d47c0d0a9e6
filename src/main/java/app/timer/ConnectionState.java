/*
 * Four link states, from disconnected through connecting and connected to disconnecting.
 */
package app.timer;

public enum ConnectionState {
   DISCONNECTED,
   CONNECTING,
   CONNECTED,
   DISCONNECTING;
}
