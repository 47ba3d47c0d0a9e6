package app.camera.listeners;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;

public final class ActionModeLogListener implements TextExtractionDrawHelper.ActionModeListener {
    /**
     * Each call logs the share option as the selected option. No argument tells which option was
     * chosen.
     */
    public final void a() {
        SaLogUtil.sendSaLog(SaLogEventId.TEXT_SCAN_SELECTED_OPTIONS, SaLogDetail.TEXT_SCAN_SELECTED_OPTIONS_SHARE);
    }
}
