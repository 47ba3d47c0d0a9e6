package app.camera.listeners;

import elrelia.save.MatrixChangeListener;

/**
 * Holds the text scan fragment that this action works on: the matrix change listener
 * TextScanFragment hands its scan image view (ForEachAction was declared nowhere).
 */
public final class ProcessorRef implements MatrixChangeListener {
    public final TextScanFragment owner;

    public ProcessorRef(TextScanFragment owner) {
        this.owner = owner;
    }
}
