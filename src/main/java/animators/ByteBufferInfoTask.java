/*
 * Click listener that checks one option of a radio group; the mode fixed at construction decides
 * which option.
 */
package animators;

import android.view.View;
import android.widget.RadioGroup;

import com.sec.android.app.camera.R;

public final class ByteBufferInfoTask implements View.OnClickListener {

    public ByteBufferInfoTask(RadioGroup radioGroup, int taskId) {
        this.mode = taskId;
        this.radioGroup = radioGroup;
    }

    public final int mode;
    public final RadioGroup radioGroup;

    @Override
    public final void onClick(View v) {
        // Only mode 0 picks image-only; every other value, negatives included, checks the
        // searchable button.
        switch (mode) {
            case 0:
                radioGroup.check(R.id.radio_image_only);
                break;
            default:
                radioGroup.check(R.id.radio_searchable);
                break;
        }
    }
}
