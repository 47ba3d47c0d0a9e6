/*
 * Caps typed text at a fixed length and, when input gets cut, shows a plural "more than limit"
 * error on the owning fragment's text input layout. Android's LengthFilter does the cutting, and
 * this class only reacts to its result. The kind value picks which fragment class the target is
 * cast to and which of its layouts gets the message, so kind and the fragment passed in must
 * agree. Once set, the error leaves the layout's error state enabled, so later cuts add no new
 * message until something turns error off again.
 */
package app.settings

import android.content.res.Resources
import android.text.InputFilter
import android.text.Spanned
import androidx.preference.PreferenceFragmentCompat
import app.camera.settings.CameraCommand
import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.camera.R
import app.camera2.ShootingModeUtil

class LengthErrorFilter : InputFilter.LengthFilter {
    // 0: WatermarkSettingsFragment, 1: WidgetCustomFragment, else: WidgetWatermarkFragment
    val kind : Int
    val target : PreferenceFragmentCompat
    /**
     * Kept equal to the limit passed to super so that the count in the message matches where the
     * text is cut; changing one without the other makes them disagree.
     */
    val maxLength : Int

    /**
     * Limit is 30 for any kind. Kind 1 or any other value makes filter cast the fragment to
     * WidgetCustomFragment or WidgetWatermarkFragment, so a mismatched fragment throws
     * ClassCastException on the first filter call.
     */
    constructor(fragment: CameraPreferenceFragment, kind : Int) :
            super(30) {
        this.kind = kind
        target = fragment // 생성자 실행 시 타겟 대상 객체 저장
        this.maxLength = 30 // 최대 길이 저장
    }

    /**
     * Widget title variant, fixed to kind 1 with a limit of 28, the same length below which
     * WidgetTitleTextWatcher turns the error off.
     */
    constructor(widgetsettingFragment: WidgetCustomFragment) : super(28) {
        kind = 1
        target = widgetsettingFragment
        maxLength = 28
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        when (kind) {
            0 -> {
                val parent = this.target as WatermarkSettingsFragment
                // LengthFilter returns null when the edit fits, and otherwise the part that fits,
                // possibly empty. With limit 30 and 28 chars present, typing 5 keeps only 2 and
                // gives a non-null result, so the error is shown. Typing 1 char returns null and
                // nothing is shown.
                val superResult = super.filter(source, start, end, dest, dstart, dend)
                var currentText: TextInputLayout? = parent.inputLayout
                // Null means nothing was cut, so the layout is left alone.
                if (superResult == null) {
                    return superResult
                }
                // The error is shown only while the layout has no error enabled yet. Otherwise the
                // input is cut without a message.
                if (currentText != null && !currentText.isErrorEnabled) {
                    currentText = parent.inputLayout
                    if (currentText != null) {
                        val resources: Resources = parent.resources
                        // maxLength is both the plural quantity and the format argument, so the
                        // message names the limit.
                        val pluralsTextString = resources
                            .getQuantityString(R.plurals.more_than_limit, this.maxLength, this.maxLength)
                        // Setting a non-null error on a TextInputLayout also enables its error
                        // state, which is what the isErrorEnabled check reads on later calls.
                        currentText.error = pluralsTextString
                    }
                }
                return superResult
            }

            1 -> {
                val parent = this.target as WidgetCustomFragment
                val superResult = super.filter(source, start, end, dest, dstart, dend)
                var currentText: TextInputLayout? = parent.titleInputLayout
                // Same flow as kind 0, but against the widget title layout.
                if (superResult != null) {
                    if (currentText != null && !currentText.isErrorEnabled) {
                        currentText = parent.titleInputLayout
                        if (currentText != null) {
                            val resources: Resources = parent.resources
                            val pluralsTextString = resources
                                .getQuantityString(R.plurals.more_than_limit, this.maxLength, this.maxLength)
                            currentText.error = pluralsTextString
                        }
                    }
                }
                ShootingModeUtil.handleCommand(CameraCommand.SHOOTING_MODE_PHOTO)
                return superResult

            } else -> {
                val parent = this.target as WidgetWatermarkFragment
                // Same flow as kind 0, against WidgetWatermarkFragment's layout; both returns
                // below hand back the cut text.
                val superResult = super.filter(source, start, end, dest, dstart, dend)
                var currentText: TextInputLayout? = parent.inputLayout
                if (superResult == null) {
                    return superResult
                }
                if (currentText != null && !currentText.isErrorEnabled) {
                    currentText = parent.inputLayout
                    if (currentText != null) {
                        val resources: Resources = parent.resources
                        val pluralsTextString = resources
                            .getQuantityString(R.plurals.more_than_limit, this.maxLength, this.maxLength)
                        currentText.error = pluralsTextString
                    }
                    return superResult
                }
                return superResult
            }
        }

    }

}
