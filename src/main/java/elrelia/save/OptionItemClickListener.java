/*
 * Handles a pick in the save option popup. It looks the option up by position and asks the
 * presenter for save parameters, with the PDF flag true only for the PDF option. It logs an
 * analytics event when parameters come back, and finally closes the popup.
 */
package elrelia.save;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    public final ImageSaveController controller;
    public final ArrayList options;

    public OptionItemClickListener(ImageSaveController imageSaveController, ArrayList arrayList) {
        this.controller = imageSaveController;
        this.options = arrayList;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        boolean z;
        // Indexes the same list the popup adapter was built from, so click positions match the
        // rows.
        SaveOption saveOption = (SaveOption) this.options.get(i);
        ImageSaveController imageSaveController = this.controller;
        ElreLiaImageSavePresenter elreLiaImageSavePresenter = imageSaveController.presenter;
        // Compares string resource ids: the PDF option gives true and any other option false.
        if (saveOption.textRes == R.string.scan_save_pdf) {
            z = true;
        } else {
            z = false;
        }
        HashMap buildSaveMenuParams = elreLiaImageSavePresenter.buildSaveMenuParams("", z, true);
        // A null result skips only the logging; the popup below still closes.
        if (buildSaveMenuParams != null) {
            SaLogUtil.sendCustomDimen(z ? SaLogEventId.MULTI_SCAN_SAVE_SHARE_AS_PDF
                    : SaLogEventId.MULTI_SCAN_SAVE_SHARE_AS_IMAGE, buildSaveMenuParams);
        }
        ListPopupWindow listPopupWindow = imageSaveController.optionPopup;
        if (listPopupWindow != null) {
            listPopupWindow.dismiss();
            imageSaveController.optionPopup = null;
        }
    }
}
