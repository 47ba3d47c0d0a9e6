/*
 * Applies the text typed into an edit-text dialog to one of four settings chosen by mode: the
 * save-as-PDF file name, the watermark text, the widget camera title, or the widget watermark
 * text. owner and preference are untyped and cast inside each branch, so they must match the mode.
 * In the last three modes, blank input, or input equal to the default, resets the field to that
 * default. In the PDF mode, a blank name is ignored.
 */
package animators

import android.content.DialogInterface
import android.text.TextUtils
import android.view.WindowInsets
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.SaLogUtil
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera2.DeviceUtils
import app.camera2.TypefaceUtil
import app.settings.ListenerResetConsumer
import app.settings.WatermarkSettingsFragment
import app.settings.WidgetCustomFragment
import app.settings.WidgetWatermarkFragment
import com.sec.android.app.camera.R
import com.sec.android.app.camera.setting.CameraEditTextCheckBoxPreference
import com.sec.android.app.camera.setting.SettingPreference
import com.sec.android.app.camera.setting.WidgetWatermarkActivity
import java.util.Optional

/**
 * Mode 0 expects a SaveAsPdfDialog owner with a TextView preference. Mode 1 expects a
 * WatermarkSettingsFragment, mode 2 a WidgetCustomFragment, and any other value a
 * WidgetWatermarkFragment. The last three take the preference types cast in their branches.
 */
class TextInputDialogClickListener(
    val owner: Any,
    val editText: EditText,
    val preference: Any,
    val mode: Int
) : DialogInterface.OnClickListener {
    /**
     * This constructor takes editText first and pins mode to 2, the widget title branch.
     */
    constructor(editText: EditText, owner: WidgetCustomFragment, preference: SettingPreference) : this(
        owner,
        editText,
        preference,
        2
    )

    // Applies the text entered in the dialog to the setting this listener was created for.
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val pdfDialog: SaveAsPdfDialog = owner as SaveAsPdfDialog
                val textView = preference as TextView
                SaLogUtil.sendEvent(SaLogEventId.SAVE_AS_PDF_FILE_NAME_RENAME_DONE)
                // windowInsetsController may be null, and then hiding the keyboard is skipped
                // while the rename still proceeds.
                val controller = editText.windowInsetsController
                if (controller != null) {
                    controller.hide(WindowInsets.Type.ime())
                }
                // Spaces and control characters are trimmed from both ends. A blank name leaves
                // the label and defaultFileName unchanged, but the dialog still closes. Example: "
                // scan " becomes "scan.pdf" and "scan.pdf" stays as is, while "scan.PDF" becomes
                // "scan.PDF.pdf" because endsWith is case-sensitive.
                val newName = editText.getText().toString().trim { it <= ' ' }
                if (!newName.isEmpty()) {
                    val displayName =
                        (if (newName.endsWith(".pdf")) newName else "$newName.pdf")
                    textView.text = displayName
                    pdfDialog.defaultFileName = displayName
                }
                dialog.dismiss()
            }

            1 -> {
                val fragment: WatermarkSettingsFragment =
                    owner as WatermarkSettingsFragment
                val prefCheckBox: CameraEditTextCheckBoxPreference =
                    preference as CameraEditTextCheckBoxPreference
                // Each whitespace character, such as a tab or newline, is replaced one for one
                // with a space, so "a\tb" becomes "a b" and the length is unchanged.
                val sanitized = editText.getText().toString().replace("\\s".toRegex(), " ")
                val brandName = DeviceUtils.getDisplayBrandName()
                val useCustom: Boolean
                val text: String
                val trimmed: String = sanitized.trim { it <= ' ' }
                // Blank input, or input equal to the brand name, resets the field to the brand,
                // clears watermark_subtext and stores "0". Any other text is stored with "1". The
                // brand comparison uses the untrimmed text, so " Brand" with a leading space is
                // kept as custom text.
                if (TextUtils.isEmpty(trimmed) || brandName.equals(sanitized)) {
                    editText.setText(brandName)
                    useCustom = true
                    text = brandName
                } else {
                    useCustom = false
                    text = sanitized
                }
                DeviceUtils.putString(
                    fragment.getContext(),
                    "watermark_subtext",
                    if (useCustom) "" else sanitized
                )
                DeviceUtils.putString(
                    fragment.getContext(),
                    "watermark_model_name_custom",
                    if (useCustom) "0" else "1"
                )
                prefCheckBox.setTitle(text)
                Optional.ofNullable(fragment.inputLayout)
                    .ifPresent(ListenerResetConsumer(17))
            }

            2 -> {
                val fragment: WidgetCustomFragment =
                    owner as WidgetCustomFragment
                val settingPreference: SettingPreference = preference as SettingPreference
                // Unlike modes 1 and 3, whitespace is not rewritten here. Blank input, or input
                // equal to the custom camera title, resets both the field and the title to that
                // string.
                val sanitized = editText.getText().toString()
                val customTitle = fragment.getResources()
                    .getString(R.string.widget_setting_custom_camera)
                var title = sanitized
                if (TextUtils.isEmpty(sanitized.trim()) || customTitle.equals(
                        sanitized
                    )
                ) {
                    editText.setText(customTitle)
                    title = customTitle
                }
                // The title is stored in widgetInfo before refreshPreview, so the preview is
                // redrawn from the new value. Then the summary shows it and the title input error
                // is turned off.
                fragment.widgetInfo.updateString("widget_camera_title", title)
                fragment.refreshPreview("widget_camera_title")
                settingPreference.setSummary(title)
                val titleInputLayout = fragment.titleInputLayout
                if (titleInputLayout != null) {
                    titleInputLayout.setErrorEnabled(false)
                }
            }

            else -> {
                val fragment: WidgetWatermarkFragment =
                    owner as WidgetWatermarkFragment
                val prefCheckBox: CameraEditTextCheckBoxPreference =
                    preference as CameraEditTextCheckBoxPreference
                var customText = editText.getText().toString().replace("\\s".toRegex(), " ")
                val brandName = DeviceUtils.getDisplayBrandName()
                val noCustomBrand = TextUtils.isEmpty(customText.trim { it <= ' ' })
                // A blank entry is stored as the brand name rather than as empty, and the field
                // shows the brand too.
                if (noCustomBrand || brandName.equals(customText)) {
                    editText.setText(brandName)
                    customText = brandName
                }
                fragment.settings.updateString("widget_watermark_custom_text", customText)
                prefCheckBox.setTitle(customText)
                Optional.ofNullable(fragment.inputLayout)
                    .ifPresent(ListenerResetConsumer(21))
                val activity: WidgetWatermarkActivity =
                    fragment.getActivity() as WidgetWatermarkActivity
                // The preview text is read back from the activity's settingsStore rather than from
                // customText, and an empty stored value falls back to the brand name.
                val watermarkText = activity.settingsStore.getString(
                    "widget_watermark_custom_text"
                ).let { if (TextUtils.isEmpty(it)) DeviceUtils.getDisplayBrandName() else it }
                // Refresh the preview text only while the image fragment is the one shown.
                val currentFragment: Fragment? = activity.currentFragment
                if (currentFragment != null && currentFragment == activity.imageType1Fragment) {
                    val imageFragment = activity.imageType1Fragment
                    // The padded text goes to the view holder's presenter, cast to TextView, and
                    // nothing is updated while the holder is null.
                    val padded = TypefaceUtil.padWithSpaces(watermarkText)
                    val viewHolder = imageFragment.viewHolder
                    if (viewHolder != null) {
                        (viewHolder.presenter as TextView).setText(padded)
                    }
                }
            }
        }
    }
}
