/*
 * Names four socket kinds: a client form and a server form for each of IP and BT.
 */
package app.io;

public enum SocketType {
    IP_SOCKET,
    BT_SOCKET,
    IP_SERVER_SOCKET,
    BT_SERVER_SOCKET
}
