package connection;

import java.nio.ByteBuffer;

/**
 * One packet of the mirroring control channel: a four-letter command, the size of its payload and
 * the payload. A command without payload carries an empty one.
 */
public final class CustomCommand {
    public final String cmd;
    public final int size;
    public final ByteBuffer data;

    public CustomCommand(String cmd) {
        this(cmd, 0, ByteBuffer.allocate(0));
    }

    public CustomCommand(String cmd, int size, ByteBuffer data) {
        this.cmd = cmd;
        this.size = size;
        this.data = data;
    }
}
