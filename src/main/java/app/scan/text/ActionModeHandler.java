/*
 * Records the text scan selected-options share value as an analytics detail whenever a() runs on
 * this action mode listener; it keeps no state.
 */
package app.scan.text;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;

public final class ActionModeHandler implements TextExtractionDrawHelper.ActionModeListener {
	public final void a() {
		SaLogUtil.sendDetail(SaLogEventId.TEXT_SCAN_SELECTED_OPTIONS, CameraSettingValue.TEXT_SCAN_SELECTED_OPTIONS_SHARE);
	}
}
