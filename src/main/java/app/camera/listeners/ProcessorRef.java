package app.camera.listeners;

/**
 * Holds the text scan fragment that this action works on.
 */
public final class ProcessorRef implements ForEachAction {
    public final TextScanFragment owner;

    public ProcessorRef(TextScanFragment owner) {
        this.owner = owner;
    }
}
