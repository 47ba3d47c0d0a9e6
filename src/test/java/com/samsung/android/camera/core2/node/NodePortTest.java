package com.samsung.android.camera.core2.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.camera.core2.util.ExtraBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NodePortTest {
    private static final PortType<String> TEXT = new PortType<String>("TEXT") {
    };

    private static CoreInterface<String> upperCase() {
        return new CoreInterface<String>() {
            @Override
            public boolean needProcess() {
                return true;
            }

            @Override
            public Object process(String data, ExtraBundle ex) {
                return data.toUpperCase();
            }
        };
    }

    /**
     * A node's result sent out of an output port with no connected input goes to the port's data
     * callback and comes back unchanged.
     */
    @Test
    public void dataSentOutOfAnUnconnectedOutputPortReachesItsDataCallback() {
        OutputPort<String> out = new OutputPort<>(TEXT);
        List<Object> received = new ArrayList<>();
        Node.setOutputPortDataCallback(out, (data, extra) -> received.add(data));

        Object result = Node.set(out, "frame", ExtraBundle.create());

        assertEquals("frame", result);
        assertEquals(1, received.size());
        assertEquals("frame", received.get(0));
    }

    /**
     * Sent out of an output port connected to the next node's input port, the data goes through
     * that port's core interface and the caller gets its result; the data callback is not called.
     */
    @Test
    public void dataSentOutOfAConnectedOutputPortGoesThroughTheNextInputPort() {
        OutputPort<String> out = new OutputPort<>(TEXT);
        OutputPort<String> nextOut = new OutputPort<>(TEXT);
        InputPort<String> nextIn = new InputPort<>(TEXT, upperCase(), nextOut);
        List<Object> received = new ArrayList<>();
        Node.setOutputPortDataCallback(out, (data, extra) -> received.add(data));
        List<Object> receivedNext = new ArrayList<>();
        Node.setOutputPortDataCallback(nextOut, (data, extra) -> receivedNext.add(data));
        Node.connectPort(out, nextIn);

        Object result = Node.set(out, "frame", ExtraBundle.create());

        assertEquals("FRAME", result);
        assertTrue(received.isEmpty());
        assertEquals(1, receivedNext.size());
        assertEquals("FRAME", receivedNext.get(0));
    }
}
