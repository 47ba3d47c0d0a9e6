/*
 * Starts the watermark text activity with the original text under "OriString", appends to the
 * field and fires the IME Done action on it. It then reads the result code and the "NewString"
 * extra that the activity set.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTextInputActivityTest {

    /** The watermark text screen shows the given text; Done hands the edited text back. */
    @Test
    public void doneReturnsTheEditedText() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.sec.android.app.camera.WatermarkTextInputActivity");
        intent.putExtra("OriString", "Shot on");
        WatermarkTextInputActivity activity =
                Robolectric.buildActivity(WatermarkTextInputActivity.class, intent).setup().get();
        EditText text = activity.findViewById(R.id.input_text);
        assertEquals("Shot on", text.getText().toString());

        text.append(" my phone");
        // onEditorAction runs the field's editor-action handling in the same way that the
        // keyboard's Done key does.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "Shot on" plus " my phone" gives the whole field, so the result holds the full edited
        // text, not only the appended part.
        assertEquals("Shot on my phone", shadowOf(activity).getResultIntent().getStringExtra("NewString"));
    }
}
