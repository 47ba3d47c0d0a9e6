/*
 * Typed output end of a port that holds an optional data callback and a link to the input port it
 * feeds.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;

public class OutputPort<T> extends Port<T> {
    public PortDataCallback dataCallback;
    public InputPort connectedInput;

    public OutputPort(PortType type) {
        super(type);
    }

    public interface PortDataCallback<T> {
        void onData(T data, ExtraBundle extra);
    }
}
