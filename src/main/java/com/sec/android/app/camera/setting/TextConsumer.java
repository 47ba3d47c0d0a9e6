/*
 * Pushes a string from accept into a stored EditText: mode 0 sets the text directly, and any other
 * mode goes through WidgetWatermarkFragment.updateEditText.
 */
package com.sec.android.app.camera.setting;

import android.widget.EditText;

import java.util.function.Consumer;

public final class TextConsumer implements Consumer {
    public final EditText editText;
    public final int mode;

    public TextConsumer(EditText editText, int i) {
        this.mode = i;
        this.editText = editText;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        EditText editText = this.editText;
        // A non-String argument fails this cast before the text is touched.
        String str = (String) obj;
        switch (i) {
            case 0:
                editText.setText(str);
                return;
            default:
                WidgetWatermarkFragment.updateEditText(editText, str);
                return;
        }
    }
}
