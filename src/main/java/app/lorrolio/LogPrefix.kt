package app.lorrolio

import android.util.Log

/**
 * The widget support's log prefix ("[package tail,support version]"), set when a widget's size
 * type is read from its options and put before every "GWT:" log line.
 */
object LogPrefix {
    @JvmField
    var value: String = ""

    @JvmStatic
    fun P(tag: String, message: String) {
        Log.i("GWT:$tag", app.lorrolio.LogPrefix.value + " " + message)
    }
}
