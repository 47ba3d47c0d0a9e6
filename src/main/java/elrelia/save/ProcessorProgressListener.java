package elrelia.save;

import android.util.Log;

/**
 * The save screen's listener for the scan manager's save progress; the scan manager's steps
 * (SwitchConsumer kind 2, ActionConsumer kind 5, SizeNotifier) call it by this type.
 */
public final class ProcessorProgressListener {
    public final ElreLiaImageSavePresenter presenter;

    public ProcessorProgressListener(ElreLiaImageSavePresenter presenter) {
        this.presenter = presenter;
    }

    public void onProcessorProgressed(final int current, final int total) {
        Log.d("ElreLiaImageSavePresenter", "onProcessorProgressed current : " + current + ", total : " + total);
        // The view update runs on the presenter's mainHandler in post order; this listener always
        // uses kind 0.
        presenter.mainHandler.post(new ProgressRunnable(this, current, total, 0));
    }

}
