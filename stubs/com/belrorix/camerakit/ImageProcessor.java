package com.belrorix.camerakit;

import java.io.Closeable;
import java.util.Set;

/**
 * Stands in for the camera kit SDK's image processor (the AR-lens SDK no registry serves; a host
 * has no lens engine). An input and outputs are connected to it; each connection is closed to
 * detach it. Only what the plugin and the fun mode manager call is here.
 */
public interface ImageProcessor {

    Closeable connectInput(Input input);

    Closeable connectOutput(Output output);

    Closeable connectOutput(Output output, Set<Output.Option> options);

    interface Input {
    }

    interface Output {

        /** What an output surface is used for. */
        enum Purpose {
            PREVIEW,
            RECORDING
        }

        interface Option {
            /** The output keeps the rotation it was given rather than following the device. */
            final class IgnoreDeviceRotation implements Option {
                public static final IgnoreDeviceRotation INSTANCE = new IgnoreDeviceRotation();

                private IgnoreDeviceRotation() {
                }
            }
        }
    }
}
