/*
 * Dialog show listener that focuses an EditText, selects all of its text so typing replaces it,
 * and then posts a delayed runnable on the field. The kind picks the type messageId is cast to on
 * each show and where the delay comes from. Kind 0 first refreshes a save-as-PDF dialog's save
 * button from the current text.
 */
package animators;

import android.content.DialogInterface;
import android.widget.EditText;

import app.animation.RunnableDispatcher;
import app.dispatch4.DispatchRunnable;
import app.settings.WatermarkSettingsFragment;
import app.settings.WidgetCustomFragment;
import app.settings.WidgetWatermarkFragment;

import com.sec.android.app.camera.R;

import java.util.HashMap;

public final class SoftInputShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final EditText editText;
    public final Object messageId;

    /**
     * Fixes kind 2, so messageId is always the given WidgetCustomFragment.
     */
    public SoftInputShowListener(EditText editText, WidgetCustomFragment widgetCustomFragment) {
        this.kind = 2;
        this.editText = editText;
        this.messageId = widgetCustomFragment;
    }

    /**
     * kind must match messageId's type: 0 needs SaveAsPdfDialog, 1 WatermarkSettingsFragment, 2
     * WidgetCustomFragment, and any other value WidgetWatermarkFragment. A mismatch throws
     * ClassCastException when the dialog shows.
     */
    public SoftInputShowListener(Object messageId, EditText editText, int kind) {
        this.kind = kind;
        this.messageId = messageId;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((SaveAsPdfDialog) this.messageId).updateSaveButton(this.editText.getText().toString());
                this.editText.requestFocus();
                this.editText.selectAll();
                EditText editText = this.editText;
                // The delay here is a fixed 200 ms; the other kinds read it from an integer
                // resource.
                editText.postDelayed(new RunnableDispatcher(editText, 13), 200L);
                return;
            case 1:
                WatermarkSettingsFragment watermarkSettingsFragment = (WatermarkSettingsFragment) this.messageId;
                EditText editText2 = this.editText;
                int defaultValue = WatermarkSettingsFragment.DEFAULT_VALUE;
                editText2.requestFocus();
                editText2.selectAll();
                // The runnable is posted on the EditText itself, so it runs on the main thread
                // once the delay passes.
                editText2.postDelayed(new DispatchRunnable(20, watermarkSettingsFragment, editText2), watermarkSettingsFragment.getResources().getInteger(R.integer.edit_text_show_soft_input_delay));
                return;
            case 2:
                WidgetCustomFragment widgetCustomFragment = (WidgetCustomFragment) this.messageId;
                EditText editText3 = this.editText;
                HashMap prefKeyTitles = WidgetCustomFragment.Companion.getPREF_KEY_TITLES();
                editText3.requestFocus();
                editText3.selectAll();
                editText3.postDelayed(new DispatchRunnable(21, widgetCustomFragment, editText3), widgetCustomFragment.getResources().getInteger(R.integer.edit_text_show_soft_input_delay));
                return;
            // Any kind other than 0, 1 or 2 lands here.
            default:
                WidgetWatermarkFragment widgetWatermarkFragment = (WidgetWatermarkFragment) this.messageId;
                EditText editText4 = this.editText;
                int defaultState = WidgetWatermarkFragment.DEFAULT_STATE;
                editText4.requestFocus();
                editText4.selectAll();
                editText4.postDelayed(new DispatchRunnable(22, widgetWatermarkFragment, editText4), widgetWatermarkFragment.getResources().getInteger(R.integer.edit_text_show_soft_input_delay));
                return;
        }
    }
}
