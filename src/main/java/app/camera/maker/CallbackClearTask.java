package app.camera.maker;

/**
 * Clears one of the burst picture, picture, thumbnail or record state callbacks
 * on the holder's main maker.
 */
public final class CallbackClearTask implements Runnable {
    public final int id;
    public final MakerHolder owner;

    public CallbackClearTask(MakerHolder owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Passing null for both listener and handler clears the registration. mainMaker is read
        // when the task runs, so the task acts on the maker current at that moment. Any id above 2
        // clears the record state callback.
        switch (id) {
            case 0 -> owner.mainMaker.setBurstPictureCallback(null, null);
            case 1 -> owner.mainMaker.setPictureCallback(null, null);
            case 2 -> owner.mainMaker.setThumbnailCallback(null, null);
            default -> owner.mainMaker.setRecordStateCallback(null, null);
        }
    }
}
