package connection;

/**
 * What a watch mirroring session tells its client: the link is up or gone, the session's virtual
 * display was added, or the watch sent a command that the session does not handle itself.
 */
public interface ClientCallback {
    void onConnected();

    void onCustomCommandReceived(CustomCommand customCommand);

    void onDisconnected();

    void onDisplayAdded(int displayId);
}
