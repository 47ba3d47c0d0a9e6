/*
 * Handles a click by running the action chosen by directCaptureFilterRequest on the stored
 * objects. In case 0 the criteria object is the save presenter, and the two values are a file name
 * and a file path. The click opens the saved file in an app that suits its type, then logs a
 * snack-bar view event.
 */
package elrelia.save;

import android.view.View;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.Locale;

/**
 * The code picks the action. Case 0 opens a saved scan result.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int directCaptureFilterRequest;
    public final Object criteria;
    public final Object stringVal0;
    public final Object stringVal1;

    public ActionClickListener(Object criteria, int directCaptureFilterRequest, Object val1, Object val2) {
        this.directCaptureFilterRequest = directCaptureFilterRequest;

        this.criteria = criteria;

        this.stringVal0 = val1;
        this.stringVal1 = val2;
    }

    @Override
    public final void onClick(View view) {
        // Only case 0 has an action, so any other value makes the click do nothing.
        switch (this.directCaptureFilterRequest) {
            case 0: {
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) this.criteria;
                String fileName = (String) this.stringVal0;
                String filePath = (String) this.stringVal1;

                // A name ending in .pdf goes to the files activity with both path and name.
                // Anything else opens a gallery album keyed by the hash of the lower-cased path,
                // so paths that differ only in letter case give the same key.
                if (!fileName.endsWith(".pdf")) {
                    Util.startGalleryAlbum(presenter.activity.getApplicationContext(), filePath.toLowerCase(Locale.ROOT).hashCode());
                } else {
                    Util.startMyFilesActivity(presenter.activity.getApplicationContext(), filePath, fileName);
                }
                // The same event is logged whichever branch ran.
                SaLogUtil.sendSaLog(SaLogEventId.PDF_SAVE_TO_SNACK_BAR_PRESS_VIEW);
            }
            break;
        }
    }
}
