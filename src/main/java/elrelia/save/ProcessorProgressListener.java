package elrelia.save;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.SaveProgressListener;

public final class ProcessorProgressListener implements SaveProgressListener {
    public final ElreLiaImageSavePresenter presenter;

    public ProcessorProgressListener(ElreLiaImageSavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProcessorProgressed(final int current, final int total) {
        Log.d("ElreLiaImageSavePresenter", "onProcessorProgressed current : " + current + ", total : " + total);
        // The view update runs on the presenter's mainHandler in post order; this listener always
        // uses kind 0.
        presenter.mainHandler.post(new ProgressRunnable(this, current, total, 0));
    }

}
