/*
 * Checks ControlSession's packet framing in both directions: one session writes two CustomCommands
 * into an in-memory stream, and a second session reads all those bytes at once and posts one
 * message per packet to its handler. The receiving handler runs on the main looper, so received
 * stays empty until the looper is idled. The checks cover packet order, command names, payloads
 * and that the read buffer ends empty.
 */
package app.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import connection.CustomCommand;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mirroring control channel: packets that SourceHandler sends as CustomCommands are read back
 * by the peer's ControlSession, each with its own data even when two arrive in one read.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlSessionTest {

    @Test
    public void twoPacketsInOneReadKeepTheirOwnData() throws Exception {
        ControlSession sender = new ControlSession(new Handler(Looper.getMainLooper()));
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The sender is marked running and given the byte stream directly in place of a socket, so
        // sendPacket writes into memory.
        sender.running = true;
        sender.outputStream = wire;
        sender.sendPacket(new CustomCommand("VCFR", 3, ByteBuffer.wrap(new byte[] {1, 2, 3})));
        // A command with no payload; the receiver must give it an empty byte array rather than the
        // previous packet's data.
        sender.sendPacket(new CustomCommand("KPAR"));

        List<Bundle> received = new ArrayList<>();
        ControlSession receiver = new ControlSession(new Handler(Looper.getMainLooper(), (Message msg) -> {
            received.add((Bundle) msg.obj);
            return true;
        }));
        byte[] bytes = wire.toByteArray();
        // Both packets land in the buffer before a single onDataRead call, which is the case the
        // parser must split correctly.
        receiver.buffer.write(bytes, 0, bytes.length);
        receiver.onDataRead();
        // The parsed packets are posted as messages, so they reach the callback only once the main
        // looper is idled.
        ShadowLooper.idleMainLooper();

        assertEquals(2, received.size());
        assertEquals("VCFR", received.get(0).getString("cmd"));
        assertArrayEquals(new byte[] {1, 2, 3}, received.get(0).getByteArray("data"));
        assertEquals("KPAR", received.get(1).getString("cmd"));
        assertArrayEquals(new byte[0], received.get(1).getByteArray("data"));
        // An empty buffer means both packets were consumed, leaving no partial bytes for the next
        // read.
        assertEquals(0, receiver.buffer.size());
    }
}
