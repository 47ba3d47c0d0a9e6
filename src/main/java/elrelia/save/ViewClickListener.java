/*
 * Handles clicks for the save screen: kind 0 passes a back press to the presenter. Any other kind
 * asks the presenter to save the images and logs an analytics event.
 */
package elrelia.save;

import android.view.View;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.HashMap;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final ElreLiaImageSaveView view;

    public ViewClickListener(ElreLiaImageSaveView view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        HashMap eventDetail;
        switch (this.kind) {
            case 0:
                ((ElreLiaImageSavePresenter) this.view.presenter).onBackPressed();
                break;
            default:
                // The presenter returns the event details for the save-as-PDF log entry.
                eventDetail = ((ElreLiaImageSavePresenter) this.view.presenter).saveImages(true, false);
                // A null result sends no log event.
                if (eventDetail != null) {
                    SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_SAVE_SAVE_AS_PDF, eventDetail);
                }
                break;
        }
    }
}
