/*
 * Dialog click handler for WidgetCustomFragment: kind 0 dismisses the background dialog, and any
 * other kind treats the clicked index as the storage choice.
 */
package app.settings

import android.content.DialogInterface
import app.camera.settings.SettingKey

class WidgetDialogClickListener2(val widgetfragment: WidgetCustomFragment, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (this.kind) {
            0 -> widgetfragment.dismissBackgroundDialog()
            else -> {
                // The chosen item index is stored as the value, and the preview for that key is
                // refreshed before the gallery opens. The !! throws if the key has no preference
                // key.
                widgetfragment.widgetInfo.updateValue(SettingKey.WIDGET_STORAGE, which)
                widgetfragment.refreshPreview(SettingKey.WIDGET_STORAGE.getPreferenceKey()!!)
                widgetfragment.launchGalleryForAlbum()
            }
        }
    }
}
