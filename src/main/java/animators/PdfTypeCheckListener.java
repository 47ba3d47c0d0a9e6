/*
 * Reacts to a change in the PDF type radio group by logging an analytics event for the chosen type
 * and storing it as an int setting, 1 for searchable and 0 for image-only.
 */
package animators;

import android.widget.RadioGroup;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;

public final class PdfTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    public PdfTypeCheckListener(SaveAsPdfDialog dialog) {
        owner = dialog;
    }

    public final SaveAsPdfDialog owner;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the group is cleared, counts as image-only.
        boolean mSearchable = (checkedId == R.id.radio_searchable);
        SaLogUtil.sendEvent(mSearchable ? SaLogEventId.SAVE_AS_PDF_DOCUMENT_TYPE_SEARCHABLE : SaLogEventId.SAVE_AS_PDF_DOCUMENT_TYPE_IMAGE_ONLY);
        DeviceUtils.putSettingInt(this.owner.themedContext.getApplicationContext(), SettingKey.BACK_MULTI_SCAN_PDF_OCR.getKey(), mSearchable ? 1 : 0);
    }
}
