package com.belrorix.camerakit;

/**
 * Stands in for the camera kit SDK's audio processor (the AR-lens SDK no registry serves). Only
 * the input frame type that the plugin's signatures name is here.
 */
public interface AudioProcessor {

    interface Input {
        interface Frame {
        }
    }
}
