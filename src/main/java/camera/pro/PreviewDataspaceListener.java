/*
 * Logs an int received through ProgressListener as the preview dataspace range type and stores it
 * in the presenter's pendingValue; nothing else happens here.
 */
package camera.pro;

import android.util.Log;

import app.camera.control.ProgressListener;

public final class PreviewDataspaceListener implements ProgressListener {
    public final ProBasePresenter presenter;

    public PreviewDataspaceListener(ProBasePresenter proBasePresenter) {
        this.presenter = proBasePresenter;
    }

    @Override
    public final void onProgressUpdated(int i) {
        ProBasePresenter presenter = this.presenter;
        Log.i("ProBasePresenter", "onPreviewDataspaceRangeTypeUpdated previewDataspaceRangeType : " + i);
        presenter.pendingValue = i;
    }
}
