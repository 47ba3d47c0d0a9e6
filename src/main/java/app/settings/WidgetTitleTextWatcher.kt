/*
 * Watches the widget title field. It turns the error state off once the text is shorter than 28
 * characters, and shows the default custom-camera name as the hint while the field is empty.
 */
package app.settings

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.camera.R

class WidgetTitleTextWatcher(
    val layout: TextInputLayout,
    val editText: EditText,
    val fragment: WidgetCustomFragment
) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // 28 is the widget title limit in LengthErrorFilter. Turning error off here lets that
        // filter show its message again on the next overflow.
        if (s.toString().length < 28) {
            layout.isErrorEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, int2: Int, int3: Int, int4: Int) {
    }

    override fun onTextChanged(s: CharSequence?, int2: Int, int3: Int, int4: Int) {
        if (TextUtils.isEmpty(s)) {
            val str = fragment.resources.getString(R.string.widget_setting_custom_camera)
            editText.setHint(str)
        }
    }
}
