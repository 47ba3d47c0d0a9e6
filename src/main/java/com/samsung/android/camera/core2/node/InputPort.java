/*
 * An input port that runs its core interface on the data it receives and then forwards the result
 * to an optional output port of the same PortType. The type rule is enforced in setOutputPort,
 * which the constructor also uses, so a port can never be created with a mismatched output.
 * transmit is the data path: optional processing, then hand-off through Node.set, or a return to
 * the caller when there is nothing to forward.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;

import java.util.Locale;

public class InputPort<T> extends Port<T> {

    public CoreInterface coreInterface;
    public OutputPort outputPort;

    public InputPort(PortType portType, CoreInterface coreInterface, OutputPort outputPort) {
        super(portType);
        this.coreInterface = coreInterface;
        // Going through setOutputPort applies the same type check at construction; null is allowed
        // and leaves the port unconnected.
        setOutputPort(outputPort);
    }

    public final void setOutputPort(OutputPort outputPort) {
        // Only a non-null port with a different PortType is rejected; passing null disconnects.
        if (outputPort != null &&
                !(this.portType.equals(outputPort.portType))) {
            throw new IllegalArgumentException(
                    String.format(
                            Locale.UK,
                            "outputPort's portType(%s) is not equal with this portType(%s)",
                            outputPort.portType,
                            this.portType));
        }

        this.outputPort = outputPort;
    }

    // Applies the core interface, then hands the data on to the connected input port
    // or, if there is none, to the output port's data callback.
    public final Object transmit(Object data, ExtraBundle extraBundle) {
        // When needProcess is false the data passes through untouched.
        if (coreInterface.needProcess()) {
            data = coreInterface.process(data, extraBundle);
        }

        // A null result from processing stops the chain, and without an output port the processed
        // data goes back to the caller.
        if (data == null || outputPort == null) {
            return data;
        }

        return Node.set(outputPort, data, extraBundle);
    }
}
